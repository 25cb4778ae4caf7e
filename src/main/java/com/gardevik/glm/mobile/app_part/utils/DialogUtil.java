/*
 * Builds and shows full-screen dialogs that cannot be cancelled, from fixed layouts, keeping at
 * most one dialog of each kind in a static field. Each show method follows the same path: it calls
 * its matching hide method, inflates the layout and fills the title, content and button labels
 * from the given strings. It then wires the clickable areas to the caller's listener and stretches
 * the window to fill the screen. A click only reports to the listener and never closes the dialog,
 * so the caller must call the hide method afterwards. All state is static and shared by every
 * caller, and since dialogs and views are touched, calls belong on the UI thread.
 */
package com.gardevik.glm.mobile.app_part.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardevik.glm.mobile.app_part.dialogres.R;

public class DialogUtil {
    private static int max_length_input = 4;

    /**
     * Read only while showPrivacyDialog builds its view. True shows the detail section and false
     * sets it to GONE, so it takes no space. Changing the flag later does not affect a privacy
     * dialog already on screen.
     */
    public static boolean isNeedStrongPrivacy = true;

    public enum TitleName {
        NORMAL,
        CLEAN_DATA,
        CHANGE_ENV
    }

    private static Dialog mInputNumberDialog;

    /**
     * Each of these static slots holds the current dialog of one kind. The show method sets it and
     * the matching hide method clears it to null, so the dialog, and the Context it was built
     * from, stays reachable until that hide call.
     */
    private static Dialog mIknownDialog;

    private static Dialog mIPassbackDialog;

    private static Dialog mISureQuitDialog;

    private static Dialog mISureQuitDialog2;

    private static Dialog mPrivacyDialog;

    /**
     * Dismisses the privacy dialog only if it exists and is still on screen, then drops the
     * reference so the next show starts clean. Any exception is swallowed. If dismiss throws, the
     * null assignment is skipped and the field keeps the old dialog until the next call.
     */
    public static void hideIPrivacyDialog() {
        try {
            if (mPrivacyDialog != null && mPrivacyDialog.isShowing()) {
                mPrivacyDialog.dismiss();
            }
            mPrivacyDialog = null;
        } catch (Exception e) {

        }
    }

    /**
     * Same dismiss-then-clear pattern for the passback slot. Calling it when nothing is shown just
     * sets a null field to null again.
     */
    public static void hideIPassbackDialog() {
        try {
            if (mIPassbackDialog != null && mIPassbackDialog.isShowing()) {
                mIPassbackDialog.dismiss();
            }
            mIPassbackDialog = null;
        } catch (Exception e) {

        }
    }

    /**
     * Same pattern for the known-dialog slot. Afterwards isIKnownDialogIsShow returns false.
     */
    public static void hideIKnownDialog() {
        try {
            if (mIknownDialog != null && mIknownDialog.isShowing()) {
                mIknownDialog.dismiss();
            }
            mIknownDialog = null;
        } catch (Exception e) {

        }
    }

    /**
     * Clears only the slot filled by showISureQuitDialog, so a dialog from showISureQuitDialog2
     * stays on screen.
     */
    public static void hideISureQuitDialog() {
        try {
            if (mISureQuitDialog != null && mISureQuitDialog.isShowing()) {
                mISureQuitDialog.dismiss();
            }
            mISureQuitDialog = null;
        } catch (Exception e) {

        }
    }

    /**
     * Clears only the second quit-dialog slot, leaving the one from showISureQuitDialog untouched.
     */
    public static void hideISureQuitDialog2() {
        try {
            if (mISureQuitDialog2 != null && mISureQuitDialog2.isShowing()) {
                mISureQuitDialog2.dismiss();
            }
            mISureQuitDialog2 = null;
        } catch (Exception e) {

        }
    }

    /**
     * Same dismiss-and-clear pattern for the input-number slot.
     */
    public static void dismissInputNumberDialog() {
        try {
            if (mInputNumberDialog != null && mInputNumberDialog.isShowing()) {
                mInputNumberDialog.dismiss();
            }
            mInputNumberDialog = null;
        } catch (Exception e) {

        }
    }


    /**
     * Shows the privacy prompt with caller-supplied cancel and confirm labels. Three areas report
     * to the listener: the read area calls onRead, the quit area onQuit and the sure area onSure.
     * The listener is used only on click, so a null listener fails at the first click rather than
     * here.
     */
    public static void showPrivacyDialog(Context context,String cancleStr,String sureStr, final IPrivacyDialogClickListener mIPrivacyDialogClickListener) {
        // Hiding first means a repeat call replaces the previous privacy dialog instead of
        // stacking a new one over it and losing its reference.
        hideIPrivacyDialog();
        mPrivacyDialog = new Dialog(context, R.style.mydialog);
        // The feature request must come before setContentView, because Android rejects window
        // feature requests once content has been added.
        mPrivacyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View viewLayout = LayoutInflater.from(context).inflate(R.layout.iprivacy_hint_dialog, null);

        LinearLayout privicy_detail_ll=viewLayout.findViewById(R.ViewIds.privicy_detail_ll);

        // The flag is read once per show. For example, setting it to false before this call hides
        // the detail block for the life of this dialog.
        if(isNeedStrongPrivacy) {
            privicy_detail_ll.setVisibility(View.VISIBLE);
        }else{
            privicy_detail_ll.setVisibility(View.GONE);
        }

        LinearLayout privacy_need_read_ll = viewLayout.findViewById(R.ViewIds.privacy_need_read_ll);
        privacy_need_read_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIPrivacyDialogClickListener.onRead();
            }
        });
        TextView tv_quit = (TextView) viewLayout.findViewById(R.ViewIds.tv_quit);
        tv_quit.setText(cancleStr);
        TextView tv_sure = (TextView) viewLayout.findViewById(R.ViewIds.tv_sure);
        tv_sure.setText(sureStr);
        viewLayout.findViewById(R.ViewIds.iquit_rl).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mIPrivacyDialogClickListener.onQuit();


            }
        });
        viewLayout.findViewById(R.ViewIds.isure_rl).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mIPrivacyDialogClickListener.onSure();

            }
        });

        mPrivacyDialog.setContentView(viewLayout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window win = mPrivacyDialog.getWindow();
        // Zero decor padding plus MATCH_PARENT width and height make the layout fill the whole
        // screen instead of the style's default inset size.
        win.getDecorView().setPadding(0, 0, 0, 0);
        // Copying the current attributes first keeps every other window setting, such as those
        // from the dialog style, and changes only the size.
        lp.copyFrom(win.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        // Not cancelable, so the back key and outside touches do not close it. The only way out is
        // a listener callback followed by hideIPrivacyDialog.
        mPrivacyDialog.setCancelable(false);
        mPrivacyDialog.show();
    }


    /**
     * Calls onInput on the listener before putting realcontent into the text view, so the listener
     * runs while the old text is still shown.
     */
    private static void setHelmateContent(StringBuilder realcontent,
                                          StringBuilder content, TextView editText, InputNumDialogClickListener mInputNumDialogClickListener) {

            mInputNumDialogClickListener.onInput();
            editText.setText(realcontent);


    }

    /**
     * Compares input with the text view's current text using exact, case-sensitive equals, then
     * calls onCorrect on a match and onError otherwise. A null input throws before either
     * callback.
     */
    private static void check(String input, TextView editText, InputNumDialogClickListener mInputNumDialogClickListener) {
        if (input.equals(editText.getText().toString())) {
            mInputNumDialogClickListener.onCorrect();
        } else {
            mInputNumDialogClickListener.onError();
        }
    }


    /**
     * Uses the same two-button title and content layout as showISureQuitDialog but its own slot.
     * Both quit dialogs can therefore be on screen together, and each is closed only by its own
     * hide method.
     */
    public static void showISureQuitDialog2(Context context, String titleStr, String contentStr,String cancleStr,String sureStr, final ISureQuitDialogClickListener mISureQuitDialogClickListener) {
        hideISureQuitDialog2();
        mISureQuitDialog2 = new Dialog(context, R.style.mydialog);
        mISureQuitDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View viewLayout = LayoutInflater.from(context).inflate(R.layout.isure_quit_hint_dialog, null);
        TextView tipTitle = (TextView) viewLayout.findViewById(R.ViewIds.tip_title);
        tipTitle.setText(titleStr);
        TextView tipcContent = (TextView) viewLayout.findViewById(R.ViewIds.tip_content);
        tipcContent.setText(contentStr);
        TextView tv_quit = (TextView) viewLayout.findViewById(R.ViewIds.tv_quit);
        tv_quit.setText(cancleStr);
        TextView tv_sure = (TextView) viewLayout.findViewById(R.ViewIds.tv_sure);
        tv_sure.setText(sureStr);
        viewLayout.findViewById(R.ViewIds.iquit_rl).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mISureQuitDialogClickListener.onQuit();


            }
        });
        viewLayout.findViewById(R.ViewIds.isure_rl).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mISureQuitDialogClickListener.onSure();

            }
        });

        mISureQuitDialog2.setContentView(viewLayout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window win = mISureQuitDialog2.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        lp.copyFrom(win.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        mISureQuitDialog2.setCancelable(false);
        mISureQuitDialog2.show();
    }




    /**
     * True only while the second quit dialog exists and is on screen; false after
     * hideISureQuitDialog2 or when nothing was shown.
     */
    public static boolean isISureQuitDialog2IsShow() {
        return mISureQuitDialog2!=null&&mISureQuitDialog2.isShowing();
    }

    /**
     * Two-button confirm dialog: the quit area calls onQuit and the sure area calls onSure, with
     * title, content and both labels taken straight from the arguments.
     */
    public static void showISureQuitDialog(Context context, String titleStr, String contentStr,String cancleStr,String sureStr, final ISureQuitDialogClickListener mISureQuitDialogClickListener) {
        hideISureQuitDialog();
        mISureQuitDialog = new Dialog(context, R.style.mydialog);
        mISureQuitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View viewLayout = LayoutInflater.from(context).inflate(R.layout.isure_quit_hint_dialog, null);
        TextView tipTitle = (TextView) viewLayout.findViewById(R.ViewIds.tip_title);
        tipTitle.setText(titleStr);
        TextView tipcContent = (TextView) viewLayout.findViewById(R.ViewIds.tip_content);
        tipcContent.setText(contentStr);
        TextView tv_quit = (TextView) viewLayout.findViewById(R.ViewIds.tv_quit);
        tv_quit.setText(cancleStr);
        TextView tv_sure = (TextView) viewLayout.findViewById(R.ViewIds.tv_sure);
        tv_sure.setText(sureStr);
        viewLayout.findViewById(R.ViewIds.iquit_rl).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mISureQuitDialogClickListener.onQuit();


            }
        });
        viewLayout.findViewById(R.ViewIds.isure_rl).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mISureQuitDialogClickListener.onSure();

            }
        });

        mISureQuitDialog.setContentView(viewLayout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window win = mISureQuitDialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        lp.copyFrom(win.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        mISureQuitDialog.setCancelable(false);
        mISureQuitDialog.show();
    }

    /**
     * One-button notice with its own layout. Only the iknow_rl area is clickable and it calls
     * onSure, leaving dismissal to hideIPassbackDialog.
     */
    public static void showIPassbackDialog(Context context, String titleStr, String contentStr,String buttonStr, final IPassbackDialogClickListener mIPassbackDialogClickListener) {
        hideIPassbackDialog();
        mIPassbackDialog = new Dialog(context, R.style.mydialog);
        mIPassbackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View viewLayout = LayoutInflater.from(context).inflate(R.layout.ipassback_hint_dialog, null);
        TextView tipTitle = (TextView) viewLayout.findViewById(R.ViewIds.tip_title);
        tipTitle.setText(titleStr);
        TextView tipcContent = (TextView) viewLayout.findViewById(R.ViewIds.tip_content);
        tipcContent.setText(contentStr);
        TextView tv_known = (TextView) viewLayout.findViewById(R.ViewIds.tv_known);
        tv_known.setText(buttonStr);

        // The label goes on tv_known, but the click is taken on the iknow_rl area around it.
        viewLayout.findViewById(R.ViewIds.iknow_rl).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mIPassbackDialogClickListener.onSure();

            }
        });

        mIPassbackDialog.setContentView(viewLayout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window win = mIPassbackDialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        lp.copyFrom(win.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        mIPassbackDialog.setCancelable(false);
        mIPassbackDialog.show();
    }

    /**
     * Same one-button shape as the passback notice but with its own layout and slot, so both can
     * be open at once. The button only calls onSure.
     */
    public static void showIKnownDialog(Context context, String titleStr, String contentStr,String buttonStr, final IknownDialogClickListener mIknownDialogClickListener) {
        hideIKnownDialog();
        mIknownDialog = new Dialog(context, R.style.mydialog);
        mIknownDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View viewLayout = LayoutInflater.from(context).inflate(R.layout.iknown_hint_dialog, null);
        TextView tipTitle = (TextView) viewLayout.findViewById(R.ViewIds.tip_title);
        tipTitle.setText(titleStr);
        TextView tipcContent = (TextView) viewLayout.findViewById(R.ViewIds.tip_content);
        tipcContent.setText(contentStr);
        TextView tv_known = (TextView) viewLayout.findViewById(R.ViewIds.tv_known);
        tv_known.setText(buttonStr);

        viewLayout.findViewById(R.ViewIds.iknow_rl).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mIknownDialogClickListener.onSure();

            }
        });

        mIknownDialog.setContentView(viewLayout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window win = mIknownDialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        lp.copyFrom(win.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        mIknownDialog.setCancelable(false);
        mIknownDialog.show();
    }

    /**
     * True only while the known dialog exists and is on screen.
     */
    public static boolean isIKnownDialogIsShow(){
        return mIknownDialog!=null&&mIknownDialog.isShowing();
    }


    /**
     * Callbacks for both quit dialogs: onSure from the confirm area and onQuit from the cancel
     * area.
     */
    public interface ISureQuitDialogClickListener {
        void onSure();

        void onQuit();
    }

    /**
     * onRead comes from the read area, separate from the two buttons.
     */
    public interface  IPrivacyDialogClickListener {
        void onQuit();

        void onSure();

        void onRead();
    }

    /**
     * Single callback fired by the passback dialog's only button.
     */
    public interface  IPassbackDialogClickListener {
        void onSure();
    }

    /**
     * Single callback fired by the known dialog's only button.
     */
    public interface IknownDialogClickListener {
        void onSure();
    }

    /**
     * Within this class it is used by the private helpers: onInput fires before text is set, and
     * onCorrect or onError fires after a comparison.
     */
    public interface InputNumDialogClickListener {
        void onInput();
        void onError();
        void onCorrect();
    }
}
