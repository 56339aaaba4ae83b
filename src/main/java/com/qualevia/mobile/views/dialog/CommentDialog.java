/*
 * Comment input anchored to the bottom of the screen, run as a DialogFragment. onCreateDialog
 * builds the window and wires the EditText with an emoji filter and a 500-character cap, and it
 * registers this object as text watcher and click handler. Typing toggles the send button through
 * afterTextChanged. The send button runs submitComment, which trims the text, checks it against
 * empty and a 150-character limit, reports it and dismisses. The album button reports the current
 * trimmed text and dismisses, and every dismissal hides the soft keyboard.
 */
package com.qualevia.mobile.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.qualevia.mobile.utils.KeyboardUtils;
import com.qualevia.online.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Bottom comment input. If listener is null, send and the album button only close the dialog
 * without reporting the text.
 */
public class CommentDialog extends DialogFragment implements TextWatcher, View.OnClickListener {
    private Dialog dialog;
    private EditText inputEdit;
    private Button sendButton;
    private ImageView albumButton;
    private String hint;
    /**
     * Public and read at click time, so assigning it after construction still takes effect.
     */
    public OnCommentListener listener;

    public interface OnCommentListener {
        void onCommentSubmit(String commentText);
        void onAlbumClick(String commentText);
    }

    /**
     * The system uses this constructor when it recreates the fragment, in which case hint and
     * listener are null.
     */
    public CommentDialog() {}

    @SuppressLint("ValidFragment")
    public CommentDialog(String hint, OnCommentListener listener) {
        this.hint = hint;
        this.listener = listener;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count,
                                            int after) {

    }


    /**
     * Tests the untrimmed text: whitespace-only input enables send, and submitComment then rejects
     * it after trimming.
     */
    @Override public void afterTextChanged(Editable s) {
        if (s.toString().isEmpty()) {
            inputEdit.setTextColor(getResources().getColor(R.color.Netifi));
            sendButton.setTextColor(getResources().getColor(R.color.Netifi));
            sendButton.setEnabled(false);
        } else {
            inputEdit.setTextColor(getResources().getColor(R.color.message_noread_color));
            sendButton.setTextColor(getResources().getColor(R.color.message_noread_color));
            sendButton.setEnabled(true);
        }
    }

    @Override public void onTextChanged(CharSequence s, int start, int before,
                                        int count) {}

    /**
     * 清除输入内容
     */
    public void clearInput() {
        inputEdit.setText("");
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            // Both ids come from the layout inflated in onCreateDialog; clicks on other views are
            // ignored.
            case R.id.dialog_comment_tv:
                submitComment();
                break;
            case R.id.xiangce:
                if (listener != null) {
                    listener.onAlbumClick(inputEdit.getText().toString().trim());
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 发表评论
     */
    private void submitComment() {
        // Both checks run on the trimmed text, e.g. 150 characters with a space at each end pass.
        // The field accepts up to 500, so 200 typed characters reach this point and get the length
        // toast.
        String comment = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(getActivity(), "评论内容不能为空", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (comment.length() > 150) {
            Toast.makeText(getActivity(), "评论内容字数限制150字", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (listener != null) {
            listener.onCommentSubmit(comment);
        }
        dismiss();
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.Comment_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(getActivity(), R.layout.comment_dialog_layout, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true); // cancel on touch outside

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.alpha = 1f;
        // The dim flag is added with a dim amount of 0, so the content behind is not darkened.
        params.dimAmount = 0f;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(params);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        inputEdit = (EditText) contentView.findViewById(R.id.dialog_comment_et);
        inputEdit.setHint(hint);
        sendButton = (Button) contentView.findViewById(R.id.dialog_comment_tv);
        albumButton = (ImageView) contentView.findViewById(R.id.xiangce);
        // Filters run in array order: the emoji filter sees each insertion first, then
        // LengthFilter cuts whatever would push the text past 500 characters.
        inputEdit.setFilters(new InputFilter[] { emojiFilter, new InputFilter.LengthFilter(500) });
        inputEdit.addTextChangedListener(this);
        sendButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        // Focus is requested while the dialog is being built, so the caret starts in the field.
        inputEdit.requestFocus();

        return dialog;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal path, including send, album, outside tap and back.
        KeyboardUtils.hideKeyboard(inputEdit);
    }

    InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override public CharSequence filter(CharSequence source, int start, int end,
                                             Spanned dest, int dstart, int dend) {
            // A match anywhere in the inserted chunk drops the whole chunk, so a paste with one
            // matching character inserts nothing; returning null keeps the input as typed.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                Toast.makeText(getActivity(), "不支持输入表情", Toast.LENGTH_SHORT).show();
                return "";
            }
            return null;
        }
    };
    /**
     * 限制不输入特殊字符
     */
    InputFilter symbolFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

        @Override public CharSequence filter(CharSequence source, int start, int end,
                                             Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                Toast.makeText(getActivity(), "只能输入汉字,英文，数字", Toast.LENGTH_SHORT).show();
                return "";
            }
            return null;
        }
    };
}
