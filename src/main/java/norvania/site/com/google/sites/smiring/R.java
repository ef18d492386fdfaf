package norvania.site.com.google.sites.smiring;

public final class R {
    private R() {
    }

    public static final class mipmap {
        public static int ic_launcher = 2131361792;
        public static int ic_launcher_round = 2131361793;

        private mipmap() {
        }
    }

    public static final class drawable {
        public static int background = 2131099734;
        public static int bitmap_background = 2131099735;
        public static int buy = 2131099736;
        public static int cleaner = 2131099737;
        public static int delete = 2131099757;
        public static int drum = 2131099758;
        public static int dryer = 2131099759;
        public static int heart = 2131099762;
        public static int ic_launcher_background = 2131099763;
        public static int ic_launcher_foreground = 2131099764;
        public static int ic_launcher_icon = 2131099765;
        public static int laugh = 2131099766;
        public static int noodle = 2131099767;
        public static int plastic_bag = 2131099780;
        public static int play = 2131099781;
        public static int progressbar = 2131099782;
        public static int rain = 2131099783;
        public static int record = 2131099784;
        public static int shape_dialog = 2131099785;
        public static int shape_dialog_set = 2131099786;
        public static int shape_set = 2131099787;
        public static int shape_time = 2131099788;
        public static int sheekbar_progress = 2131099789;
        public static int sheekbar_thumb = 2131099790;
        public static int sheekbar_thumb_skin = 2131099791;
        public static int sheekbar_thumb_skin_focus = 2131099792;
        public static int shower = 2131099793;
        public static int title = 2131099794;
        public static int toy = 2131099797;
        public static int tv = 2131099798;
        public static int underwater = 2131099799;

        private drawable() {
        }
    }

    public static final class string {
        public static int app_name = 2131492904;
        public static int cleaner = 2131492905;
        public static int delete = 2131492925;
        public static int drum = 2131492926;
        public static int dryer = 2131492927;
        public static int h = 2131492931;
        public static int heart = 2131492932;
        public static int hms = 2131492933;
        public static int laugh = 2131492934;
        public static int m = 2131492935;
        public static int message_delete_record_file = 2131492936;
        public static int message_record_file_nothing = 2131492937;
        public static int noodle = 2131492941;
        public static int plastic_bag = 2131492952;
        public static int play = 2131492953;
        public static int progress_button_stop = 2131492954;
        public static int progress_title = 2131492955;
        public static int rain = 2131492956;
        public static int random = 2131492957;
        public static int record = 2131492958;
        public static int set = 2131492967;
        public static int shower = 2131492968;
        public static int time = 2131492970;
        public static int timer = 2131492971;
        public static int toy = 2131492972;
        public static int tv = 2131492973;
        public static int underwater = 2131492974;
        public static int volume = 2131492975;

        private string() {
        }
    }

    public static final class layout {
        public static int main = 2131296288;
        public static int time_picker_dialog = 2131296299;

        private layout() {
        }
    }

    public static final class raw {
        public static int cleaner = 2131427328;
        public static int drum = 2131427329;
        public static int dryer = 2131427330;
        public static int heart = 2131427332;
        public static int laugh = 2131427333;
        public static int noodle = 2131427334;
        public static int plasticbag = 2131427335;
        public static int rain = 2131427336;
        public static int shower = 2131427337;
        public static int toy = 2131427338;
        public static int tv = 2131427339;
        public static int underwater = 2131427340;

        private raw() {
        }
    }

    public static final class id {
        public static int adView = 2131165242;
        public static int btnCancel = 2131165260;
        public static int btnOk = 2131165261;
        public static int hour = 2131165296;
        public static int imageView11 = 2131165302;
        public static int imageView12 = 2131165303;
        public static int imageView13 = 2131165304;
        public static int imageView21 = 2131165305;
        public static int imageView22 = 2131165306;
        public static int imageView23 = 2131165307;
        public static int imageView31 = 2131165308;
        public static int imageView32 = 2131165309;
        public static int imageView33 = 2131165310;
        public static int imageView41 = 2131165311;
        public static int imageView42 = 2131165312;
        public static int imageView43 = 2131165313;
        public static int imageViewDelete = 2131165314;
        public static int imageViewPlay = 2131165315;
        public static int imageViewRecord = 2131165316;
        public static int ivTitle = 2131165320;
        public static int llMusicVolume = 2131165328;
        public static int llTop = 2131165329;
        public static int min = 2131165332;
        public static int sbMusicVolume = 2131165350;
        public static int tableLayout = 2131165382;
        public static int tableLayoutRecord = 2131165383;
        public static int tableRow11 = 2131165384;
        public static int tableRow12 = 2131165385;
        public static int tableRow21 = 2131165386;
        public static int tableRow22 = 2131165387;
        public static int tableRow31 = 2131165388;
        public static int tableRow32 = 2131165389;
        public static int tableRow41 = 2131165390;
        public static int tableRow42 = 2131165391;
        public static int tableRowRecord = 2131165392;
        public static int tableRowRecordText = 2131165393;
        public static int textView11 = 2131165411;
        public static int textView12 = 2131165412;
        public static int textView13 = 2131165413;
        public static int textView21 = 2131165414;
        public static int textView22 = 2131165415;
        public static int textView23 = 2131165416;
        public static int textView31 = 2131165417;
        public static int textView32 = 2131165418;
        public static int textView33 = 2131165419;
        public static int textView41 = 2131165420;
        public static int textView42 = 2131165421;
        public static int textView43 = 2131165422;
        public static int textViewDelete = 2131165423;
        public static int textViewPlay = 2131165424;
        public static int textViewRecord = 2131165425;
        public static int timePickerDialog = 2131165427;
        public static int title = 2131165428;
        public static int tvH = 2131165433;
        public static int tvM = 2131165434;
        public static int tvMusicVolume = 2131165435;
        public static int tvTime = 2131165436;
        public static int tvTimeSet = 2131165437;

        private id() {
        }
    }

    public static final class style {
        public static int CustomDialog = 2131558560;

        private style() {
        }
    }
}
