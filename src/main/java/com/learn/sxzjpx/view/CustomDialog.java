/*
 * Builds a styled dialog through a fluent builder. The setters only store text, colors, listeners
 * and flags; create() inflates the layout, applies them and returns a new CustomDialog. The
 * content area shows either a message or a password input, optionally with a second input below
 * it, and each button appears only if its text was set. Clicks go to the caller's listener and
 * then hide the soft keyboard, but the builder never dismisses the dialog itself. The input
 * getters read views that exist only once create() has run.
 */
package com.learn.sxzjpx.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.learn.sxzjpx.R;

/**
 * 自定义的对话框
 */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds every setting until create(). The same builder can call create() more than once: each
     * call makes a new dialog and repoints the button and input fields at that dialog's views.
     */
    public static class Builder {
        private Context context;
        private String message;
        private String title;
        private String hint;
        private String confirm_btnText;
        private String cancel_btnText;
        /**
         * These resolve to the OnClickListener inherited from DialogInterface, so they receive the
         * dialog and a BUTTON_POSITIVE or BUTTON_NEGATIVE code.
         */
        private OnClickListener confirm_btnClickListener, cancel_btnClickListener;
        private View contentView;
        private Button btn_confirm, btn_cancel;
        private EditText ed_password;
        private EditText ed_content;
        /**
         * isEditText swaps the message text for the password input, while etContent adds the
         * second input independently of it.
         */
        private boolean isEditText = false;
        private boolean etContent = false;
        /**
         * Zero means no color was chosen, and the button keeps the text color from the layout.
         */
        private int tc_cancel = 0, tc_confirm = 0;
        private String contenthint;
        /**
         * Fetched once in the constructor and used by both button handlers to close the keyboard
         * after a click.
         */
        private InputMethodManager imm;

        public Builder(Context context) {
            this.context = context;
            imm = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));

        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            // Resolves the string resource at once with the builder's context and stores the text.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setContentHint(String hint) {
            this.contenthint = hint;
            return this;
        }
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.tc_cancel = color;
            return this;
        }

        public Builder setConfirmColor(int color) {
            this.tc_confirm = color;
            return this;
        }

        /**
         * When true, create() hides the message, so setMessage has no visible effect, and shows
         * the password input with the hint from setHint.
         */
        public Builder setIsEditText(boolean isEditText) {
            this.isEditText = isEditText;
            return this;
        }

        /**
         * When true, create() also shows the content input with the hint from setContentHint; when
         * false, create() does not touch that input's visibility.
         */
        public Builder setIsTwoEditText(boolean isTwoEditText) {
            this.etContent = isTwoEditText;
            return this;
        }

        /**
         * Reads the input of the most recent dialog built by create(). The field is assigned only
         * there, so create() must run first.
         */
        public String getEdPassword() {
            return ed_password.getText().toString();
        }

        /**
         * Same rule as getEdPassword: it reads the content input of the latest create() call.
         */
        public String getContent() {
            return ed_content.getText().toString();
        }

        /**
         * Set the Dialog view
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int confirm_btnText, OnClickListener listener) {
            // Resolves the text resource now. With a null listener the button is still shown but
            // gets no click handler.
            this.confirm_btnText = (String) context.getText(confirm_btnText);
            this.confirm_btnClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String confirm_btnText, OnClickListener listener) {
            this.confirm_btnText = confirm_btnText;
            this.confirm_btnClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         */
        public Builder setNegativeButton(int cancel_btnText, OnClickListener listener) {
            this.cancel_btnText = (String) context.getText(cancel_btnText);
            this.cancel_btnClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String cancel_btnText, OnClickListener listener) {
            this.cancel_btnText = cancel_btnText;
            this.cancel_btnClickListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public CustomDialog create() {
            // Each call inflates a fresh layout, so no views or listeners are shared with dialogs
            // built earlier.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context, R.style.mystyle);//自定义的对话框样式
            View layout = inflater.inflate(R.layout.layout_customdialog, null);
            LinearLayout llv = (LinearLayout) layout.findViewById(R.id.layout);

            //得到手机窗口管理器
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // The container is made four fifths of the screen width while its height wraps the
            // content; for example, a 1080 px wide screen gives 864 px.
            int width = dm.widthPixels;
            //设置对话框宽度
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    width * 4 / 5, FrameLayout.LayoutParams.WRAP_CONTENT);
            llv.setLayoutParams(params);

            ed_password = ((EditText) layout.findViewById(R.id.ed_password));
            ed_content = ((EditText) layout.findViewById(R.id.ed_content));
            btn_cancel = ((Button) layout.findViewById(R.id.cancel_btn));
            btn_confirm = ((Button) layout.findViewById(R.id.confirm_btn));

            // set the dialog title
            if (TextUtils.isEmpty(title)) {
                // A null or empty title removes the title view from the layout entirely.
                layout.findViewById(R.id.title).setVisibility(View.GONE);
            } else {
                ((TextView) layout.findViewById(R.id.title)).setText(title);

            }
            // set the button text colors
            if (tc_confirm != 0) {
                btn_confirm.setTextColor(tc_confirm);
            }
            if (tc_cancel != 0) {
                btn_cancel.setTextColor(tc_cancel);
            }

            ((TextView) layout.findViewById(R.id.title)).getPaint().setFakeBoldText(true); //设置标题加粗
            // set the confirm button
            if (confirm_btnText != null) {
                ((Button) layout.findViewById(R.id.confirm_btn)).setText(confirm_btnText);
                // Without a listener the button stays visible, but tapping it does nothing, not
                // even a dismiss.
                if (confirm_btnClickListener != null) {
                    ((Button) layout.findViewById(R.id.confirm_btn)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The listener runs first and must dismiss the dialog itself if that
                            // is wanted. The keyboard is then hidden using the clicked button's
                            // window token.
                            confirm_btnClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.confirm_btn).setVisibility(View.GONE);
            }
            // set the cancel button
            if (cancel_btnText != null) {
                ((Button) layout.findViewById(R.id.cancel_btn)).setText(cancel_btnText);
                // Mirrors the confirm branch but reports BUTTON_NEGATIVE.
                if (cancel_btnClickListener != null) {
                    ((Button) layout.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            cancel_btnClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
            }
            // set the content message
            if (isEditText) {
                // Input mode: the message view is hidden, so any text given to setMessage is not
                // shown.
                layout.findViewById(R.id.message).setVisibility(View.GONE);
                layout.findViewById(R.id.ed_password).setVisibility(View.VISIBLE);
                if (hint != null) {
                    ((EditText) layout.findViewById(R.id.ed_password)).setHint(hint);
                }
            } else {
                // Message mode forces the password input hidden, and a null message leaves the
                // layout's default text.
                layout.findViewById(R.id.message).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.ed_password).setVisibility(View.GONE);
                if (message != null) {
                    ((TextView) layout.findViewById(R.id.message)).setText(message);
                }
            }
            // This flag is independent of isEditText, so both inputs can be visible at once.
            if (etContent) {
                layout.findViewById(R.id.ed_content).setVisibility(View.VISIBLE);
                if (contenthint != null) {
                    ((EditText) layout.findViewById(R.id.ed_content)).setHint(contenthint);
                }
            }

            // The inflated view becomes the dialog's content; the caller still has to show() it.
            dialog.setContentView(layout);
            return dialog;
        }


    }


}
