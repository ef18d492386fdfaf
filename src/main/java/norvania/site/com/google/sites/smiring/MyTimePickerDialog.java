/*
 * Shows a custom dialog with two number pickers for hours and minutes, and reports the chosen pair
 * to its host activity. onAttach casts the activity to NoticeDialogListener and keeps it in
 * mListener. The OK button's handler then passes both picker values to onDialogPositiveClick and
 * dismisses the dialog, while Cancel only dismisses it. onCreateDialog inflates the layout, sets
 * the picker ranges, wires both buttons and sizes the content to the usable screen width less a
 * 40dp margin.
 */
package norvania.site.com.google.sites.smiring;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public class MyTimePickerDialog extends DialogFragment {
    NumberPicker numPickerHour;
    NumberPicker numPickerMin;
    NoticeDialogListener mListener;

    public interface NoticeDialogListener {
        public void onDialogPositiveClick(DialogFragment dialog, int hour, int min);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the listener, or attaching fails with an exception
            // naming that activity.
            mListener = (NoticeDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement NoticeDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = new Dialog(getActivity(), R.style.CustomDialog);
        // The title feature is requested before setContentView, as Android requires features to be
        // set before content is added.
        if(dlg.getWindow() != null)
            dlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        LinearLayout root = getActivity().findViewById(R.id.timePickerDialog);
        View view = inflater.inflate(R.layout.time_picker_dialog, root);
        numPickerHour = view.findViewById(R.id.hour);
        // The hour picker runs from 0 to 24 inclusive, and the minute picker below runs from 0 to
        // 59.
        numPickerHour.setMaxValue(24);
        numPickerHour.setMinValue(0);
        numPickerMin = view.findViewById(R.id.min);
        numPickerMin.setMaxValue(59);
        numPickerMin.setMinValue(0);
        dlg.setContentView(view);
        TextView btnOk = view.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host receives the values before dismiss, so it can act on them while the
                // dialog still exists.
                mListener.onDialogPositiveClick(MyTimePickerDialog.this, numPickerHour.getValue(), numPickerMin.getValue());
                dismiss();
            }
        });
        TextView btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        int dialogWidth;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics wm = getActivity().getWindowManager().getCurrentWindowMetrics();
            Insets insets = wm.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            // The system-bar insets are taken off both sides, so only the usable width remains.
            dialogWidth = wm.getBounds().width() - insets.left - insets.right;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialogWidth = dm.widthPixels;
        }
        // Converts 40dp to pixels with rounding, for example density 2.0 gives 40*2+0.5=80.5, cast
        // to 80 px.
        dialogWidth -= (int) (40 * getResources().getDisplayMetrics().density + 0.5f);
        LinearLayout timePickerDialog = view.findViewById(R.id.timePickerDialog);
        timePickerDialog.setMinimumWidth(dialogWidth);
        return dlg;
    }
}
