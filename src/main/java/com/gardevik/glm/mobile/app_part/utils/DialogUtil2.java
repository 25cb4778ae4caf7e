/*
 * Shows full-screen dialogs that cannot be cancelled, built from fixed layouts, with one static
 * slot per dialog kind so at most one dialog of each kind is held. A show call always hides the
 * previous dialog of its kind first, then inflates the layout and sets texts from the arguments.
 * Next it connects clickable areas to the caller's listener and sizes the window to the whole
 * screen. Clicks only notify the listener; closing is left to the matching hide call. The static
 * state is shared by all callers, and because dialogs and views are touched, calls belong on the
 * UI thread.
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

public class DialogUtil2 {
    private static int max_length_input = 4;

    /**
     * Consulted only when showPrivacyDialog inflates its view. True leaves the detail section
     * visible and false makes it GONE. A dialog already on screen is not updated when the flag
     * changes.
     */
    public static boolean isNeedStrongPrivacy = true;

    public enum TitleName {
        NORMAL,
        CLEAN_DATA,
        CHANGE_ENV
    }

    private static Dialog mInputNumberDialog;

    /**
     * Every slot like this one holds the current dialog of its kind. It is filled by the show
     * method and reset to null by the matching hide method, so the dialog and its Context remain
     * referenced until then.
     */
    private static Dialog mIknownDialog;

    private static Dialog mIPassbackDialog;

    private static Dialog mISureQuitDialog;

    private static Dialog mISureQuitDialog2;

    private static Dialog mPrivacyDialog;

    /**
     * Dismisses only when the dialog exists and is showing, then clears the field. Exceptions are
     * swallowed. If dismiss throws, the field is not cleared and still points at the old dialog.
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
     * Passback-slot version of the same dismiss-and-clear steps. It does nothing harmful when the
     * slot is already null.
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
     * Known-slot version; after it, isIKnownDialogIsShow reports false.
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
     * Affects only the dialog from showISureQuitDialog; the second quit slot is left alone.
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
     * Affects only the slot from showISureQuitDialog2, so the other quit dialog keeps showing.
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
     * Dismiss-and-clear steps for the input-number slot.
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
     * Privacy prompt with caller-chosen cancel and confirm labels. The read area calls onRead, the
     * quit area onQuit and the sure area onSure. The listener is touched only on click, so a null
     * one fails at the first click, not during this call.
     */
    public static void showPrivacyDialog(Context context,String cancleStr,String sureStr, final IPrivacyDialogClickListener mIPrivacyDialogClickListener) {
        // Hiding first makes a repeat call replace the old privacy dialog rather than layering a
        // second one and losing the reference to the first.
        hideIPrivacyDialog();
        mPrivacyDialog = new Dialog(context, R.style.mydialog);
        // Window features must be requested before setContentView; Android refuses them after
        // content is added.
        mPrivacyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View viewLayout = LayoutInflater.from(context).inflate(R.layout.iprivacy_hint_dialog, null);

        LinearLayout privicy_detail_ll=viewLayout.findViewById(R.ViewIds.privicy_detail_ll);

        // The flag is evaluated once here. For example, false at this moment keeps the detail
        // block hidden until the dialog is shown again.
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
        // Removing decor padding and using MATCH_PARENT for both sizes lets the layout cover the
        // full screen instead of the style's default inset dialog size.
        win.getDecorView().setPadding(0, 0, 0, 0);
        // Starting from a copy of the current attributes keeps the style's other window settings
        // and overrides only width and height.
        lp.copyFrom(win.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        // With cancelable false, neither the back key nor an outside touch closes it. The caller
        // closes it through hideIPrivacyDialog after a callback.
        mPrivacyDialog.setCancelable(false);
        mPrivacyDialog.show();
    }


    /**
     * Fires onInput first and only then writes realcontent into the text view, so the listener
     * sees the state before the update.
     */
    private static void setHelmateContent(StringBuilder realcontent,
                                          StringBuilder content, TextView editText, InputNumDialogClickListener mInputNumDialogClickListener) {

            mInputNumDialogClickListener.onInput();
            editText.setText(realcontent);


    }

    /**
     * Exact, case-sensitive match between input and the text view's current text: a match calls
     * onCorrect and a mismatch calls onError. A null input throws before any callback.
     */
    private static void check(String input, TextView editText, InputNumDialogClickListener mInputNumDialogClickListener) {
        if (input.equals(editText.getText().toString())) {
            mInputNumDialogClickListener.onCorrect();
        } else {
            mInputNumDialogClickListener.onError();
        }
    }


    /**
     * Same two-button layout as showISureQuitDialog but stored in a separate slot. The two quit
     * dialogs can coexist, and each must be closed by its own hide method.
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
     * False when the second quit slot is empty or its dialog is no longer showing; true otherwise.
     */
    public static boolean isISureQuitDialog2IsShow() {
        return mISureQuitDialog2!=null&&mISureQuitDialog2.isShowing();
    }

    /**
     * Two-button confirmation: the quit area calls onQuit and the sure area onSure. The title,
     * content and labels are exactly the strings passed in.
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
     * Single-button notice on its own layout. Only iknow_rl is clickable, calling onSure, and the
     * dialog stays until hideIPassbackDialog.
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

        // The text is set on tv_known, while clicks are handled on the enclosing iknow_rl area.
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
     * Single-button notice like the passback one but with its own layout and slot, so both may be
     * open together. Its button only calls onSure.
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
     * Reports whether the known dialog exists and is currently showing.
     */
    public static boolean isIKnownDialogIsShow(){
        return mIknownDialog!=null&&mIknownDialog.isShowing();
    }


    /**
     * Shared by both quit dialogs: onSure comes from the confirm area and onQuit from the cancel
     * area.
     */
    public interface ISureQuitDialogClickListener {
        void onSure();

        void onQuit();
    }

    /**
     * onRead is raised by the read area, independent of the two buttons.
     */
    public interface  IPrivacyDialogClickListener {
        void onQuit();

        void onSure();

        void onRead();
    }

    /**
     * The passback dialog's single button triggers onSure.
     */
    public interface  IPassbackDialogClickListener {
        void onSure();
    }

    /**
     * The known dialog's single button triggers onSure.
     */
    public interface IknownDialogClickListener {
        void onSure();
    }

    /**
     * Within this class the private helpers call it: onInput before text is written, and onCorrect
     * or onError after a comparison.
     */
    public interface InputNumDialogClickListener {
        void onInput();
        void onError();
        void onCorrect();
    }
}
