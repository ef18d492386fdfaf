/*
 * Shows a grid of twelve image cells plus record, delete and play controls, and a volume seek bar
 * for the music stream. Tapping a cell toggles a looping raw sound and a wobble animation on that
 * cell. Recording writes one fixed 3GP file under external storage; play loops it and delete
 * removes it. All playback shares one one-second Timer: it is created when any sound starts,
 * canceled once every player field is null, and counts elapsed time up or a chosen time down.
 * allStop releases the recorder and every player, and onClick, setTimer, the countdown, back press
 * and onDestroy all rely on it.
 */
package norvania.site.com.google.sites.smiring;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Insets;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityMain extends Activity implements View.OnClickListener
			,SeekBar.OnSeekBarChangeListener
			,MyTimePickerDialog.NoticeDialogListener
{
	Activity mActivity;
	AudioManager 	m_Audio=null;
    MediaRecorder   m_Recorder=null;
    /**
     * Player for the recorded file; non-null exactly while that playback is running, which the
     * play button uses as its on/off state.
     */
    MediaPlayer  	m_MediaPlayerRec=null;

	/**
	 * One player per grid cell, named by row and column; a field is non-null only while that
	 * cell's sound loops, and onTimerCancel treats all-null as "nothing playing".
	 */
	MediaPlayer  	m_MediaPlayer11=null;
	MediaPlayer  	m_MediaPlayer12=null;
	MediaPlayer  	m_MediaPlayer13=null;
	MediaPlayer  	m_MediaPlayer21=null;
	MediaPlayer  	m_MediaPlayer22=null;
	MediaPlayer  	m_MediaPlayer23=null;
	MediaPlayer  	m_MediaPlayer31=null;
	MediaPlayer  	m_MediaPlayer32=null;
	MediaPlayer  	m_MediaPlayer33=null;
	MediaPlayer  	m_MediaPlayer41=null;
	MediaPlayer  	m_MediaPlayer42=null;
	MediaPlayer  	m_MediaPlayer43=null;


	/**
	 * Record, delete and play controls, followed by the twelve grid cells whose row-column suffix
	 * matches their player field.
	 */
	ImageView 		m_ImageViewRecord=null;
	ImageView 		m_ImageViewDelete=null;
	ImageView 		m_ImageViewPlay=null;
	ImageView 		m_ImageView11=null;
	ImageView 		m_ImageView12=null;
	ImageView 		m_ImageView13=null;
	ImageView 		m_ImageView21=null;
	ImageView 		m_ImageView22=null;
	ImageView 		m_ImageView23=null;
	ImageView 		m_ImageView31=null;
	ImageView 		m_ImageView32=null;
	ImageView 		m_ImageView33=null;
	ImageView 		m_ImageView41=null;
	ImageView 		m_ImageView42=null;
	ImageView 		m_ImageView43=null;

	/**
	 * Usable window width in pixels, set in onCreate before adjustViews derives every cell size
	 * from it.
	 */
	int 			m_DisplayW;
	/**
	 * Grid cell width; m_CellWidth2 and m_CellWidth3 are the delete and record/play widths, which
	 * split the same row in 3/13 and 5/13 shares.
	 */
	int 			m_CellWidth=0;
    int             m_CellWidth2=0;
    int             m_CellWidth3=0;
	
	/**
	 * One animation object shared by every view that is currently playing; each view stops it with
	 * its own clearAnimation.
	 */
	RotateAnimation m_Rotate=null;
	/**
	 * Bound to the main looper so Timer ticks, which run on the Timer's own thread, can change
	 * fields and views on the UI thread.
	 */
	final Handler 	handler = new Handler(Looper.getMainLooper());

	private FirebaseAnalytics mFirebaseAnalytics;
	

	//Timer
	TextView 		m_tvTime=null;	
	/**
	 * m_iType is 0 for counting up and 1 for counting down; m_iTime is the shown value in seconds.
	 * Starting at -1 means the first count-up tick shows 00:00:00.
	 */
	TextView 		m_tvTimeSet=null;	
	Timer 			m_Timer=null;
	int 			m_iType=0;
	int		 		m_iTime=-1;
	int		 		m_iHour=0;
	int		 		m_iMin=0;
	
    AdView   mAdView;

    /** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);


        // Keeps the display on while this window is visible, so long playback is not interrupted
        // by screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.main);


        mActivity = this;

	    // Initialize the Mobile Ads SDK.
	    MobileAds.setRequestConfiguration(
			    MobileAds.getRequestConfiguration()
					    .toBuilder()
					    .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE)
					    .build());

	    // Completion is ignored; the banner request below is issued without waiting for
	    // initialization to finish.
	    MobileAds.initialize(this, new OnInitializationCompleteListener() {
		    @Override
		    public void onInitializationComplete(InitializationStatus initializationStatus) {}
	    });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


		m_ImageViewRecord = findViewById(R.id.imageViewRecord);
		m_ImageViewDelete = findViewById(R.id.imageViewDelete);
		m_ImageViewPlay = findViewById(R.id.imageViewPlay);
		m_ImageView11 = findViewById(R.id.imageView11);
		m_ImageView12 = findViewById(R.id.imageView12);
		m_ImageView13 = findViewById(R.id.imageView13);
		m_ImageView21 = findViewById(R.id.imageView21);
		m_ImageView22 = findViewById(R.id.imageView22);
		m_ImageView23 = findViewById(R.id.imageView23);
		m_ImageView31 = findViewById(R.id.imageView31);
		m_ImageView32 = findViewById(R.id.imageView32);
		m_ImageView33 = findViewById(R.id.imageView33);
		m_ImageView41 = findViewById(R.id.imageView41);
		m_ImageView42 = findViewById(R.id.imageView42);
		m_ImageView43 = findViewById(R.id.imageView43);


		// On API 30 and later the width is the window bounds minus left and right system bar
		// insets; older versions read the default display's widthPixels instead.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){ // 11
            WindowMetrics metrics=getWindowManager().getCurrentWindowMetrics();

            Insets insets=metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            m_DisplayW = metrics.getBounds().width() - insets.left - insets.right;


		}else{
			DisplayMetrics metrics=new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			m_DisplayW = metrics.widthPixels;
		}

		// A bounds-only decode fills outWidth with the image's natural width without allocating
		// pixels, so the decode returns no bitmap here.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds=true;
		Resources r = getResources();
		Bitmap bitmap = BitmapFactory.decodeResource(r, R.drawable.plastic_bag, options);
        // Sample size is the natural width over a third of the screen, plus one. For example, 600
        // px wide on a 1080 px screen gives 600/360 = 1, plus one = 2.
        int nSampleSizeBase=options.outWidth/(m_DisplayW/3);
		nSampleSizeBase=nSampleSizeBase+1;

        // Same rule for a quarter of the screen: 600/270 = 2, plus one = 3. The decoder rounds a
        // non-power-of-two sample size down, so 3 acts as 2.
        int nSampleSizeBase2=options.outWidth/(m_DisplayW/4);
        nSampleSizeBase2=nSampleSizeBase2+1;

		options.inJustDecodeBounds=false;
		// This value is replaced just below; only nSampleSizeBase2 reaches any decode.
		options.inSampleSize=nSampleSizeBase;
		Matrix matrix = new Matrix();
		// A zero-degree matrix, so each createBitmap call below copies the whole decoded bitmap
		// with no change in orientation.
		matrix.setRotate(0);
        options.inSampleSize=nSampleSizeBase2;
        bitmap = BitmapFactory.decodeResource(r, R.drawable.record, options);
		Bitmap bmpRot = Bitmap.createBitmap(bitmap , 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		m_ImageViewRecord.setImageBitmap(bmpRot);

        // The same options object is reused for every decode, so inSampleSize is set again before
        // each one.
        options.inSampleSize=nSampleSizeBase2;
        bitmap = BitmapFactory.decodeResource(r, R.drawable.delete, options);
		bmpRot = Bitmap.createBitmap(bitmap , 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		m_ImageViewDelete.setImageBitmap(bmpRot);


        options.inSampleSize=nSampleSizeBase2;
        bitmap = BitmapFactory.decodeResource(r, R.drawable.play, options);
		bmpRot = Bitmap.createBitmap(bitmap , 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		m_ImageViewPlay.setImageBitmap(bmpRot);





		// row 1
        options.inSampleSize=nSampleSizeBase2;
        bitmap = BitmapFactory.decodeResource(r, R.drawable.plastic_bag, options);
		bmpRot = Bitmap.createBitmap(bitmap , 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		m_ImageView11.setImageBitmap(bmpRot);


        options.inSampleSize=nSampleSizeBase2;
        bitmap = BitmapFactory.decodeResource(r, R.drawable.tv, options);
		bmpRot = Bitmap.createBitmap(bitmap , 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		m_ImageView12.setImageBitmap(bmpRot);

        options.inSampleSize=nSampleSizeBase2;
        bitmap = BitmapFactory.decodeResource(r, R.drawable.dryer, options);
		bmpRot = Bitmap.createBitmap(bitmap , 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		m_ImageView13.setImageBitmap(bmpRot);

		// row 2
        options.inSampleSize=nSampleSizeBase2;
        bitmap = BitmapFactory.decodeResource(r, R.drawable.cleaner, options);
		bmpRot = Bitmap.createBitmap(bitmap , 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		m_ImageView21.setImageBitmap(bmpRot);

        options.inSampleSize=nSampleSizeBase2;
        bitmap = BitmapFactory.decodeResource(r, R.drawable.shower, options);
		bmpRot = Bitmap.createBitmap(bitmap , 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		m_ImageView22.setImageBitmap(bmpRot);

        options.inSampleSize=nSampleSizeBase2;
        bitmap = BitmapFactory.decodeResource(r, R.drawable.underwater, options);
		bmpRot = Bitmap.createBitmap(bitmap , 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		m_ImageView23.setImageBitmap(bmpRot);

		// row 3
        options.inSampleSize=nSampleSizeBase2;
        bitmap = BitmapFactory.decodeResource(r, R.drawable.noodle, options);
		bmpRot = Bitmap.createBitmap(bitmap , 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		m_ImageView31.setImageBitmap(bmpRot);

        options.inSampleSize=nSampleSizeBase2;
        bitmap = BitmapFactory.decodeResource(r, R.drawable.toy, options);
		bmpRot = Bitmap.createBitmap(bitmap , 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		m_ImageView32.setImageBitmap(bmpRot);

        options.inSampleSize=nSampleSizeBase2;
        bitmap = BitmapFactory.decodeResource(r, R.drawable.heart, options);
		bmpRot = Bitmap.createBitmap(bitmap , 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		m_ImageView33.setImageBitmap(bmpRot);

		// row 4
        options.inSampleSize=nSampleSizeBase2;
        bitmap = BitmapFactory.decodeResource(r, R.drawable.laugh, options);
		bmpRot = Bitmap.createBitmap(bitmap , 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		m_ImageView41.setImageBitmap(bmpRot);

        options.inSampleSize=nSampleSizeBase2;
        bitmap = BitmapFactory.decodeResource(r, R.drawable.rain, options);
		bmpRot = Bitmap.createBitmap(bitmap , 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		m_ImageView42.setImageBitmap(bmpRot);

        options.inSampleSize=nSampleSizeBase2;
        bitmap = BitmapFactory.decodeResource(r, R.drawable.drum, options);
		bmpRot = Bitmap.createBitmap(bitmap , 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		m_ImageView43.setImageBitmap(bmpRot);





        // Must run after m_DisplayW is known and before m_Rotate is built, since the animation's
        // arguments use m_CellWidth.
        adjustViews();

		// Rotates between -3 and +3 degrees.
		m_Rotate=new RotateAnimation(-3, 3, m_CellWidth/2, m_CellWidth/2, m_CellWidth/2, m_CellWidth/2);

		m_Rotate.setInterpolator(new LinearInterpolator()); // 일정하게
		m_Rotate.setDuration(500); 

		// REVERSE with INFINITE repeats swings the view back and forth every 500 ms until
		// clearAnimation is called on it.
		m_Rotate.setRepeatMode(RotateAnimation.REVERSE );
		m_Rotate.setRepeatCount(RotateAnimation.INFINITE);


		m_tvTime=findViewById(R.id.tvTime);
		m_tvTimeSet=findViewById(R.id.tvTimeSet);

		SeekBar sb=findViewById(R.id.sbMusicVolume);
		sb.setOnSeekBarChangeListener(this);

        // The bar's range is set to the music stream's maximum and its position to the current
        // level. If the service is null, both keep their layout defaults.
        m_Audio=(AudioManager) this.getSystemService(AUDIO_SERVICE);
        if(m_Audio!=null)
		{
            int curVolume = m_Audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            sb.setMax(m_Audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            sb.setProgress(curVolume);
		}


		// Every control uses this activity as its listener, and onClick dispatches on the view id.
		m_tvTimeSet.setOnClickListener(this);

		m_ImageViewRecord.setOnClickListener(this);
		m_ImageViewDelete.setOnClickListener(this);
		m_ImageViewPlay.setOnClickListener(this);

		m_ImageView11.setOnClickListener(this);
		m_ImageView12.setOnClickListener(this);
		m_ImageView13.setOnClickListener(this);
		m_ImageView21.setOnClickListener(this);
		m_ImageView22.setOnClickListener(this);
		m_ImageView23.setOnClickListener(this);
		m_ImageView31.setOnClickListener(this);
		m_ImageView32.setOnClickListener(this);
		m_ImageView33.setOnClickListener(this);
		m_ImageView41.setOnClickListener(this);
		m_ImageView42.setOnClickListener(this);
		m_ImageView43.setOnClickListener(this);

		
	}

	/**
	 * The lifecycle callbacks only log. Sounds, recording and the timer keep running while the
	 * activity is paused or stopped; only back press and onDestroy stop them.
	 */
	@Override
	public void onStart()
	{
		Log.i("event","onStart");
		super.onStart();
		
     
        
	}

	@Override
	public void onPause()
	{
		Log.i("event","onPause");
		super.onPause();

	}

	@Override
	public void onStop()
	{
		Log.i("event","onStop");
		super.onStop();

	}
	@Override
	public void onResume()
	{
		Log.i("event","onResume");
		super.onResume();

	}
	@Override
	public void onDestroy()
	{
		// allStop releases all media first. setTimer(0,0) then cancels the timer and resets the
		// display; its own allStop call finds every field already null.
		allStop();
		setTimer(0,0);
		super.onDestroy();
	}

    /**
     * With density 3 on a 1080 px width, the cell width is (1080-240)/3 = 280 and the height is
     * 280*110/150 = 205. Delete gets (1080-180)*3/13 = 207 and record/play get 900*5/13 = 346
     * each.
     */
    public void adjustViews()
	{
        float       fDpi=getResources().getDisplayMetrics().density;

        m_CellWidth=(m_DisplayW-(int) ((60+20)*fDpi+0.5f))/3;

        m_CellWidth2=(m_DisplayW-(int) (60*fDpi+0.5f))*3/13;
        m_CellWidth3=(m_DisplayW-(int) (60*fDpi+0.5f))*5/13;


        m_ImageViewRecord.setMinimumWidth(m_CellWidth3);
        m_ImageViewDelete.setMinimumWidth(m_CellWidth2);
        m_ImageViewPlay.setMinimumWidth(m_CellWidth3);
        m_ImageViewRecord.setMinimumHeight(m_CellWidth*110/150);
        m_ImageViewDelete.setMinimumHeight(m_CellWidth*110/150);
        m_ImageViewPlay.setMinimumHeight(m_CellWidth*110/150);
        
		m_ImageView11.setMinimumWidth(m_CellWidth);
	    m_ImageView12.setMinimumWidth(m_CellWidth);
	    m_ImageView13.setMinimumWidth(m_CellWidth);
	    m_ImageView11.setMinimumHeight(m_CellWidth*110/150);
	    m_ImageView12.setMinimumHeight(m_CellWidth*110/150);
	    m_ImageView13.setMinimumHeight(m_CellWidth*110/150);
	    m_ImageView21.setMinimumWidth(m_CellWidth);
	    m_ImageView22.setMinimumWidth(m_CellWidth);
	    m_ImageView23.setMinimumWidth(m_CellWidth);
	    m_ImageView21.setMinimumHeight(m_CellWidth*110/150);
	    m_ImageView22.setMinimumHeight(m_CellWidth*110/150);
	    m_ImageView23.setMinimumHeight(m_CellWidth*110/150);
	    m_ImageView31.setMinimumWidth(m_CellWidth);
	    m_ImageView32.setMinimumWidth(m_CellWidth);
	    m_ImageView33.setMinimumWidth(m_CellWidth);
	    m_ImageView31.setMinimumHeight(m_CellWidth*110/150);
	    m_ImageView32.setMinimumHeight(m_CellWidth*110/150);
	    m_ImageView33.setMinimumHeight(m_CellWidth*110/150);
	    m_ImageView41.setMinimumWidth(m_CellWidth);
	    m_ImageView42.setMinimumWidth(m_CellWidth);
	    m_ImageView43.setMinimumWidth(m_CellWidth);
	    m_ImageView41.setMinimumHeight(m_CellWidth*110/150);
	    m_ImageView42.setMinimumHeight(m_CellWidth*110/150);
	    m_ImageView43.setMinimumHeight(m_CellWidth*110/150);
	}
	
    
	/**
	 * The timer is created only if none exists, so tapping several sounds never stacks timers. It
	 * runs as a daemon, fires at once, then fires every 1000 ms.
	 */
	public void onTimer()
	{
		if(m_Timer==null)
		{
			m_Timer = new Timer(true);
			m_Timer.schedule(new TimerTaskTime(),0,1000);
		}
	}

	/**
	 * The timer is canceled only when the recorded-file player and all twelve cell players are
	 * null. Stopping one sound while another plays keeps the count going; the recorder is not
	 * checked.
	 */
	public void onTimerCancel()
	{
		if(		m_MediaPlayerRec==null          &&
				m_MediaPlayer11==null           &&
				m_MediaPlayer12==null           &&
				m_MediaPlayer13==null           &&
				m_MediaPlayer21==null           &&
				m_MediaPlayer22==null           &&
				m_MediaPlayer23==null           &&
				m_MediaPlayer31==null           &&
				m_MediaPlayer32==null           &&
				m_MediaPlayer33==null           &&
				m_MediaPlayer41==null           &&
				m_MediaPlayer42==null           &&
				m_MediaPlayer43==null

		)
		{
			if(m_Timer!=null)
			{
				m_Timer.cancel();
				m_Timer=null;
			}
			
		}
	}

	/**
	 * Any running timer is canceled first. Zero hours and zero minutes selects count-up mode;
	 * anything else selects countdown. The timer is not restarted here, so counting resumes only
	 * when a sound is next started.
	 */
	public void setTimer(int nHour,int nMin)
	{
		if(m_Timer!=null)
		{
			m_Timer.cancel();
			m_Timer=null;
		}
		if(nHour==0&&nMin==0)
			m_iType=0;
		else
			m_iType=1;
		
		m_iHour=nHour;
		m_iMin=nMin;
		// For example, 1 hour 30 minutes gives 5400 s, which is shown as 01:30:00.
		m_iTime=nHour*3600+nMin*60;
		
		// Hours are m_iTime/3600 without a cap, so 100 hours or more print with extra digits.
		// Locale.US keeps ASCII digits whatever the device locale.
		String strTime=String.format(Locale.US, "%02d",m_iTime/60/60)+":"
						+String.format(Locale.US, "%02d",m_iTime/60%60)+":"
						+String.format(Locale.US, "%02d",m_iTime%60);

		m_tvTime.setText(strTime);

		// Changing the timer always silences everything, so a countdown starts from a quiet state.
		allStop();
	}
	
	/**
	 * Frees the recorder and every player and clears their animations, leaving all media fields
	 * null; it never touches the timer.
	 */
	public void allStop()
	{
		if(m_Recorder!=null)
		{
            try
            {
                // stop throws a RuntimeException if nothing was captured yet. Catching it lets
                // reset and release still run, so the recorder is always freed.
                m_Recorder.stop();
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
            }
            m_Recorder.reset();

            m_Recorder.release();
            m_Recorder=null;
		}	
		if(m_MediaPlayerRec!=null)
		{
			m_MediaPlayerRec.stop();
			m_MediaPlayerRec.release();
			m_MediaPlayerRec=null;
			m_ImageViewPlay.clearAnimation();
		}	
		
		if(m_MediaPlayer11!=null)
		{
			m_MediaPlayer11.stop();
			m_MediaPlayer11.release();
			m_MediaPlayer11=null;
			m_ImageView11.clearAnimation();
		}
		if(m_MediaPlayer12!=null)
		{
			m_MediaPlayer12.stop();
			m_MediaPlayer12.release();
			m_MediaPlayer12=null;
			m_ImageView12.clearAnimation();
		}
		if(m_MediaPlayer13!=null)
		{
			m_MediaPlayer13.stop();
			m_MediaPlayer13.release();
			m_MediaPlayer13=null;
			m_ImageView13.clearAnimation();
		}


		if(m_MediaPlayer21!=null)
		{
			m_MediaPlayer21.stop();
			m_MediaPlayer21.release();
			m_MediaPlayer21=null;
			m_ImageView21.clearAnimation();
		}
		if(m_MediaPlayer22!=null)
		{
			m_MediaPlayer22.stop();
			m_MediaPlayer22.release();
			m_MediaPlayer22=null;
			m_ImageView22.clearAnimation();
		}
		if(m_MediaPlayer23!=null)
		{
			m_MediaPlayer23.stop();
			m_MediaPlayer23.release();
			m_MediaPlayer23=null;
			m_ImageView23.clearAnimation();
		}


		if(m_MediaPlayer31!=null)
		{
			m_MediaPlayer31.stop();
			m_MediaPlayer31.release();
			m_MediaPlayer31=null;
			m_ImageView31.clearAnimation();
		}
		if(m_MediaPlayer32!=null)
		{
			m_MediaPlayer32.stop();
			m_MediaPlayer32.release();
			m_MediaPlayer32=null;
			m_ImageView32.clearAnimation();
		}
		if(m_MediaPlayer33!=null)
		{
			m_MediaPlayer33.stop();
			m_MediaPlayer33.release();
			m_MediaPlayer33=null;
			m_ImageView33.clearAnimation();
		}

		if(m_MediaPlayer41!=null)
		{
			m_MediaPlayer41.stop();
			m_MediaPlayer41.release();
			m_MediaPlayer41=null;
			m_ImageView41.clearAnimation();
		}
		if(m_MediaPlayer42!=null)
		{
			m_MediaPlayer42.stop();
			m_MediaPlayer42.release();
			m_MediaPlayer42=null;
			m_ImageView42.clearAnimation();
		}
		if(m_MediaPlayer43!=null)
		{
			m_MediaPlayer43.stop();
			m_MediaPlayer43.release();
			m_MediaPlayer43=null;
			m_ImageView43.clearAnimation();
		}
        
	}
	
	// Runs every second: counts down to the set time and stops all sounds at zero, otherwise counts up
	class TimerTaskTime extends TimerTask
	{
		@Override
		public void run()
		{
			handler.post(new Runnable()
			{
                @Override
                public void run()
				{
        			if(m_iType==1)
        			{
            			m_iTime--;
            			if(m_iTime<=0)
						{
                        	allStop();
                        	// The mode is reset only while the timer is still live. A tick already
                        	// queued when the timer was canceled elsewhere leaves m_Timer and
                        	// m_iType as they are.
                        	if(m_Timer!=null)
							{
		            			m_Timer.cancel();
		            			m_Timer=null;
		            			m_iType=0;
		            		}
						}
                    	
                    	String strTime=String.format(Locale.US, "%02d",m_iTime/60/60)+":"
        								+String.format(Locale.US, "%02d",m_iTime/60%60)+":"
        								+String.format(Locale.US, "%02d",m_iTime%60);

                    	m_tvTime.setText(strTime);
        			}
					else
					{
						// In count-up mode the value grows without bound and is rendered with the
						// same hh:mm:ss format.
						m_iTime++;
						
						String strTime=String.format(Locale.US, "%02d",m_iTime/60/60)+":"
										+String.format(Locale.US, "%02d",m_iTime/60%60)+":"
										+String.format(Locale.US, "%02d",m_iTime%60);

						m_tvTime.setText(strTime);
					}
                }
			});
		}
	}
	
    
	/**
	 * Called by MyTimePickerDialog with the chosen hour and minute; it applies them through
	 * setTimer, then logs an analytics event.
	 */
	public void onDialogPositiveClick(DialogFragment dialog, int nHour, int nMin)
	{
		setTimer(nHour,nMin);

		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "onTimeSet");
		bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
		mFirebaseAnalytics.logEvent("onTimeSet",bundle);

	}

	@Override
	public void onClick(View v) 
	{
		if(v.getId()==R.id.tvTimeSet)
        {

            DialogFragment dialog = new MyTimePickerDialog();
            // The dialog is shown through the framework fragment manager, matching the framework
            // DialogFragment type used here.
            dialog.show(getFragmentManager(), "missiles");
            
        }
		
		else if(v.getId()==R.id.imageViewRecord)
        {
            // Tapping record while a recorder exists stops it, resets it and frees it instead of
            // starting a new one.
            if(m_Recorder!=null)
            {
                m_Recorder.stop();
                m_Recorder.reset();
                
                m_Recorder.release();
                m_Recorder=null;
	        }
			else
			{

			    // Everything is silenced before recording. Because all players are then null,
			    // onTimerCancel always cancels the timer here.
			    allStop();
				onTimerCancel();
			    
                // check for record audio permission
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					int permissionCheck = PermissionHelper.checkPermission(ActivityMain.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
					if( permissionCheck != PackageManager.PERMISSION_GRANTED ) {
						PermissionHelper.requestPermissions(ActivityMain.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 10);
						return;
					}
					permissionCheck = PermissionHelper.checkPermission(ActivityMain.this, Manifest.permission.RECORD_AUDIO);
					if( permissionCheck != PackageManager.PERMISSION_GRANTED ) {
						PermissionHelper.requestPermissions(ActivityMain.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 10);
						return;
					}
				}

			    // The setup follows MediaRecorder's required order: audio source, then output
			    // format, then encoder, then output file, and prepare only after all of them.
			    m_Recorder=new MediaRecorder();
                m_Recorder.setAudioSource(MediaRecorder.AudioSource.MIC);

                m_Recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                m_Recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
                
                
                // A failure to create the folder is only logged; prepare then fails and the catch
                // below handles it.
                String strPathFolder= Environment.getExternalStorageDirectory()+"/SmiRing";
                
    	        File file = new File(strPathFolder);
    	        try
				{
	    	        if(!file.exists()&&!file.mkdir())
						Log.i("Error","dir.mkdir:Failed");
    	        } 
				catch( SecurityException e )
				{
    	        	Log.i("Error","dir.mkdir:Failed");
    	        }
                
                // The path is fixed, so each new recording overwrites the previous one.
                String strPath= Environment.getExternalStorageDirectory()+"/SmiRing/audio.3gp";
                m_Recorder.setOutputFile(strPath);
                
                 
                try
				{
					m_Recorder.prepare();
	                m_Recorder.start();

				    // A modal spinner dialog is shown while recording. It cannot be canceled, so
				    // its Stop button is the only way to dismiss it, and that button frees the
				    // recorder.
				    AlertDialog.Builder dialog = new AlertDialog.Builder(ActivityMain.this,R.style.CustomDialog);
				    ProgressBar pbProgress=new ProgressBar(this);
				    pbProgress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar));
				    LinearLayout layout1=new LinearLayout(this);
				    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT );
				    params.setMargins(0, 20, 0, 0);
				    layout1.addView(pbProgress,params);
	            	dialog.setView(layout1);
		            dialog.setTitle(getText(R.string.progress_title)); 
		            dialog.setNegativeButton(getText(R.string.progress_button_stop), new DialogInterface.OnClickListener()
					{
		            	@Override
		    			public void onClick(DialogInterface dialog, int which) 
						{
        	                if(m_Recorder!=null)
        	                {
        	                    try
        	                    {
        	                        // stop can throw if it is pressed before any audio was
        	                        // captured; the exception is caught so the recorder is still
        	                        // reset and released.
        	                        m_Recorder.stop();
        	                    }
        	                    catch (RuntimeException e)
        	                    {
        	                        e.printStackTrace();
        	                    }
        	                    m_Recorder.reset();
        	                    
        	                    m_Recorder.release();
        	                    m_Recorder=null;
        	                }	
        	                
							// stop record
							Bundle bundle = new Bundle();
							bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
							bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "onRecord");
							bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
							mFirebaseAnalytics.logEvent("onRecord",bundle);
		    			}
		    		}); 


		            dialog.setCancelable(false);
	                dialog.create().show();
	                
				}
				catch (Exception e)
                {
					// If prepare or start fails, the recorder is released and the field cleared,
					// so the next tap tries again from scratch.
					if(m_Recorder!=null)
					{
						m_Recorder.release();
						m_Recorder=null;
					}
		            e.printStackTrace();
		        }
			}
        }

        else if(v.getId()==R.id.imageViewDelete)
        {            
    		String strPath=Environment.getExternalStorageDirectory()+"/SmiRing/audio.3gp";
    		File f = new File(strPath);
    		// Confirmation is offered only when the recording exists; otherwise a toast reports
    		// that there is nothing to delete.
    		if(f.exists())
    		{
                AlertDialog.Builder dialog = new AlertDialog.Builder(ActivityMain.this,R.style.CustomDialog);
            	dialog.setTitle(getText(R.string.delete));
            	dialog.setMessage(getText(R.string.message_delete_record_file));
            	
    			dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    			    public void onClick(DialogInterface dialog, int whichButton) {
    			    	// Delete button clicked
    			    	allStop();
						onTimerCancel();

    					String strPath=Environment.getExternalStorageDirectory()+"/SmiRing/audio.3gp";
    					File f = new File(strPath);
    					try
						{
	    					if(!f.delete())
								Log.i("Error","file.delete:Failed");
    					} 
						catch( SecurityException e )
						{
    						Log.i("Error","file.delete:Failed");
    					}


    					String strPathFolder= Environment.getExternalStorageDirectory()+"/SmiRing";
    					File file = new File(strPathFolder);

    					try
						{
    						if(file.exists())
    						{ 
    							if(!file.delete())
									Log.i("Error","dir.delete:Failed");
    						} 
    					} 
						catch( SecurityException e )
						{
    						Log.i("Error","dir.delete:Failed");
    					}
    					
    			    }
    			});
    			dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
    			    public void onClick(DialogInterface dialog, int whichButton) {
    			    // Cancel button clicked
    			    }
    			});


                dialog.setCancelable(true);
    	        dialog.create().show();
    			
            }
    		else
    		{
    	        Toast toast=Toast.makeText(this, getText(R.string.message_record_file_nothing), Toast.LENGTH_SHORT);
    	        toast.show();
    		}
					
        }        
        
		else if(v.getId()==R.id.imageViewPlay)
        {            
            // The play button toggles: a live player is stopped and freed, and the timer ends if
            // nothing else is playing.
            if(m_MediaPlayerRec!=null)
            {
            	m_MediaPlayerRec.stop();
				m_MediaPlayerRec.release();
				m_MediaPlayerRec=null;
				m_ImageViewPlay.clearAnimation();
				onTimerCancel();
            }
            else
            {
        		try
                {
                	String strPath=Environment.getExternalStorageDirectory()+"/SmiRing/audio.3gp";
        			File f = new File(strPath);
                	if(f.exists())
                	{
                		// The player is prepared synchronously from the file path, looped, and
                		// animated, and it starts the shared timer. Any failure during setup is
                		// only printed.
                		m_MediaPlayerRec=new MediaPlayer();
        	        	m_MediaPlayerRec.setDataSource(strPath);
                        m_MediaPlayerRec.prepare();           
                        m_MediaPlayerRec.setAudioStreamType(AudioManager.STREAM_MUSIC);
        	        	m_MediaPlayerRec.seekTo(0);
        	        	m_MediaPlayerRec.setLooping(true);
                        m_MediaPlayerRec.start();
        	        	m_ImageViewPlay.startAnimation(m_Rotate);
        	        	onTimer();

						Bundle bundle = new Bundle();
						bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
						bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "onRecordPlay");
						bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
						mFirebaseAnalytics.logEvent("onRecordPlay", bundle);
                	}
                	else
                	{
        	            Toast toast=Toast.makeText(this, getText(R.string.message_record_file_nothing), Toast.LENGTH_SHORT);
        	            toast.show();
                		
                	}
                   
                }
                catch (Exception e)
                {
                   e.printStackTrace();
                }            	
            }
        }        

		
		else if(v.getId()==R.id.imageView11)
        {
            // All twelve grid cells follow this toggle. A live player is stopped, released and
            // de-animated, and the timer is canceled if nothing else plays. Otherwise a looping
            // player is created from the cell's raw sound, and the animation and timer start.
            if(m_MediaPlayer11!=null)
            {
            	m_MediaPlayer11.stop();
				m_MediaPlayer11.release();
				m_MediaPlayer11=null;
				m_ImageView11.clearAnimation();
				onTimerCancel();
            }
            else
            {
            	try
			   {
            		// MediaPlayer.create returns an already prepared player, so start can follow
            		// without a prepare call.
            		m_MediaPlayer11=MediaPlayer.create(this, R.raw.plasticbag);
	    	    	m_MediaPlayer11.seekTo(0);
	    	    	m_MediaPlayer11.setLooping(true);
					m_MediaPlayer11.start();
			   }
			   catch (Exception e)
			   {
			       e.printStackTrace();
			   }
                m_ImageView11.startAnimation(m_Rotate);
                onTimer();
            }
        }        

		
		else if(v.getId()==R.id.imageView12)
        {
            if(m_MediaPlayer12!=null)
            {
            	m_MediaPlayer12.stop();
				m_MediaPlayer12.release();
				m_MediaPlayer12=null;
				m_ImageView12.clearAnimation();
				onTimerCancel();
            }
            else
            {
            	try
			   {
            		m_MediaPlayer12=MediaPlayer.create(this, R.raw.tv);
	    	    	m_MediaPlayer12.seekTo(0);
	    	    	m_MediaPlayer12.setLooping(true);
					m_MediaPlayer12.start();
			   }
			   catch (Exception e)
			   {
			       e.printStackTrace();
			   }
                m_ImageView12.startAnimation(m_Rotate);
                onTimer();
            }
        }        

		
		else if(v.getId()==R.id.imageView13)
        {
            if(m_MediaPlayer13!=null)
            {
            	m_MediaPlayer13.stop();
				m_MediaPlayer13.release();
				m_MediaPlayer13=null;
				m_ImageView13.clearAnimation();
				onTimerCancel();
            }
            else
            {
            	try
			   {
            		m_MediaPlayer13=MediaPlayer.create(this, R.raw.dryer);
	    	    	m_MediaPlayer13.seekTo(0);
	    	    	m_MediaPlayer13.setLooping(true);
					m_MediaPlayer13.start();
			   }
			   catch (Exception e)
			   {
			       e.printStackTrace();
			   }
                m_ImageView13.startAnimation(m_Rotate);
                onTimer();
            }
        }        

		
		else if(v.getId()==R.id.imageView21)
        {
            if(m_MediaPlayer21!=null)
            {
            	m_MediaPlayer21.stop();
				m_MediaPlayer21.release();
				m_MediaPlayer21=null;
				m_ImageView21.clearAnimation();
				onTimerCancel();
            }
            else
            {
            	try
			   {
            		m_MediaPlayer21=MediaPlayer.create(this, R.raw.cleaner);
	    	    	m_MediaPlayer21.seekTo(0);
	    	    	m_MediaPlayer21.setLooping(true);
					m_MediaPlayer21.start();
			   }
			   catch (Exception e)
			   {
			       e.printStackTrace();
			   }
                m_ImageView21.startAnimation(m_Rotate);
                onTimer();
            }
        }        

		
		else if(v.getId()==R.id.imageView22)
        {
            if(m_MediaPlayer22!=null)
            {
            	m_MediaPlayer22.stop();
				m_MediaPlayer22.release();
				m_MediaPlayer22=null;
				m_ImageView22.clearAnimation();
				onTimerCancel();
            }
            else
            {
            	try
			   {
            		m_MediaPlayer22=MediaPlayer.create(this, R.raw.shower);
	    	    	m_MediaPlayer22.seekTo(0);
	    	    	m_MediaPlayer22.setLooping(true);
					m_MediaPlayer22.start();
			   }
			   catch (Exception e)
			   {
			       e.printStackTrace();
			   }
                m_ImageView22.startAnimation(m_Rotate);
                onTimer();
            }
        }        

		
		else if(v.getId()==R.id.imageView23)
        {
            if(m_MediaPlayer23!=null)
            {
            	m_MediaPlayer23.stop();
				m_MediaPlayer23.release();
				m_MediaPlayer23=null;
				m_ImageView23.clearAnimation();
				onTimerCancel();
            }
            else
            {
            	try
			   {
            		m_MediaPlayer23=MediaPlayer.create(this, R.raw.underwater);
	    	    	m_MediaPlayer23.seekTo(0);
	    	    	m_MediaPlayer23.setLooping(true);
					m_MediaPlayer23.start();
			   }
			   catch (Exception e)
			   {
			       e.printStackTrace();
			   }
                m_ImageView23.startAnimation(m_Rotate);
                onTimer();
            }
        }        

		
		else if(v.getId()==R.id.imageView31)
        {
            if(m_MediaPlayer31!=null)
            {
            	m_MediaPlayer31.stop();
				m_MediaPlayer31.release();
				m_MediaPlayer31=null;
				m_ImageView31.clearAnimation();
				onTimerCancel();
            }
            else
            {
            	try
			   {
            		m_MediaPlayer31=MediaPlayer.create(this, R.raw.noodle);
	    	    	m_MediaPlayer31.seekTo(0);
	    	    	m_MediaPlayer31.setLooping(true);
					m_MediaPlayer31.start();
			   }
			   catch (Exception e)
			   {
			       e.printStackTrace();
			   }
                m_ImageView31.startAnimation(m_Rotate);
                onTimer();
            }
        }        

		
		else if(v.getId()==R.id.imageView32)
        {
            if(m_MediaPlayer32!=null)
            {
            	m_MediaPlayer32.stop();
				m_MediaPlayer32.release();
				m_MediaPlayer32=null;
				m_ImageView32.clearAnimation();
				onTimerCancel();
            }
            else
            {
            	try
			   {
            		m_MediaPlayer32=MediaPlayer.create(this, R.raw.toy);
	    	    	m_MediaPlayer32.seekTo(0);
	    	    	m_MediaPlayer32.setLooping(true);
					m_MediaPlayer32.start();
			   }
			   catch (Exception e)
			   {
			       e.printStackTrace();
			   }
                m_ImageView32.startAnimation(m_Rotate);
                onTimer();
            }
        }        

		
		else if(v.getId()==R.id.imageView33)
        {
            if(m_MediaPlayer33!=null)
            {
            	m_MediaPlayer33.stop();
				m_MediaPlayer33.release();
				m_MediaPlayer33=null;
				m_ImageView33.clearAnimation();
				onTimerCancel();
            }
            else
            {
            	try
			   {
            		m_MediaPlayer33=MediaPlayer.create(this, R.raw.heart);
	    	    	m_MediaPlayer33.seekTo(0);
	    	    	m_MediaPlayer33.setLooping(true);
					m_MediaPlayer33.start();
			   }
			   catch (Exception e)
			   {
			       e.printStackTrace();
			   }
                m_ImageView33.startAnimation(m_Rotate);
                onTimer();
            }
        }        

		
		else if(v.getId()==R.id.imageView41)
        {
            if(m_MediaPlayer41!=null)
            {
            	m_MediaPlayer41.stop();
				m_MediaPlayer41.release();
				m_MediaPlayer41=null;
				m_ImageView41.clearAnimation();
				onTimerCancel();
            }
            else
            {
            	try
			   {
            		m_MediaPlayer41=MediaPlayer.create(this, R.raw.laugh);
	    	    	m_MediaPlayer41.seekTo(0);
	    	    	m_MediaPlayer41.setLooping(true);
					m_MediaPlayer41.start();
			   }
			   catch (Exception e)
			   {
			       e.printStackTrace();
			   }
                m_ImageView41.startAnimation(m_Rotate);
                onTimer();
            }
        }        

		
		else if(v.getId()==R.id.imageView42)
        {
            if(m_MediaPlayer42!=null)
            {
            	m_MediaPlayer42.stop();
				m_MediaPlayer42.release();
				m_MediaPlayer42=null;
				m_ImageView42.clearAnimation();
				onTimerCancel();
            }
            else
            {
            	try
			   {
            		m_MediaPlayer42=MediaPlayer.create(this, R.raw.rain);
	    	    	m_MediaPlayer42.seekTo(0);
	    	    	m_MediaPlayer42.setLooping(true);
					m_MediaPlayer42.start();
			   }
			   catch (Exception e)
			   {
			       e.printStackTrace();
			   }
                m_ImageView42.startAnimation(m_Rotate);
                onTimer();
            }
        }        

		
		else if(v.getId()==R.id.imageView43)
        {
            if(m_MediaPlayer43!=null)
            {
            	m_MediaPlayer43.stop();
				m_MediaPlayer43.release();
				m_MediaPlayer43=null;
				m_ImageView43.clearAnimation();
				onTimerCancel();
            }
            else
            {
            	try
			   {
            		m_MediaPlayer43=MediaPlayer.create(this, R.raw.drum);
	    	    	m_MediaPlayer43.seekTo(0);
	    	    	m_MediaPlayer43.setLooping(true);
					m_MediaPlayer43.start();
			   }
			   catch (Exception e)
			   {
			       e.printStackTrace();
			   }
                m_ImageView43.startAnimation(m_Rotate);
                onTimer();
            }
        }        

        
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Only logs the result; recording does not start automatically after a grant.
		switch (requestCode) {
			case 10:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.d("Home", "Permission Granted");
				}
				break;
		}
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) 
	{
        // Only delegates to the superclass; cell sizes and bitmaps are not recomputed here.
        super.onConfigurationChanged(newConfig);
    }	

	@Override
	public void onBackPressed()
	{
		Log.v("tag", "onBackPressed()");    
		// Sounds and the recorder are released before finishing; the timer is canceled later by
		// onDestroy.
		allStop();
		finish();
	}

		
	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) 
	{
	    Log.d(getPackageName(), "arg0:"+seekbar.getId()+ "arg1:"+progress + ", arg2:" + fromUser);
		// The setProgress call in onCreate arrives here with fromUser false, so it is ignored and
		// does not rewrite the volume.
		if(!fromUser)
		{
			// Ignore changes not made by the user
		    return;
		}
		 
		if(seekbar.getId()==R.id.sbMusicVolume)
		{
			// Progress maps directly to a volume index because the bar's maximum equals the
			// stream's maximum. Flags 0 changes the level without showing system UI or playing a
			// sound.
			m_Audio.setStreamVolume(AudioManager.STREAM_MUSIC,progress,0);
		}
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar) 
	{
	
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar) 
	{
	
	}

}
