/*
 * Fills an EditorInfo with the text around the cursor for input methods. On API 30 and up, the
 * platform call in Api30Impl is used. Below that, setSurroundingTextWithOffset turns the selection
 * into positions inside the given text and rejects bad ranges and password fields. It then either
 * stores the text whole or trims it to 2048 chars through trimSurroundingText.
 * putSurroundingTextExtras is the one place that writes text and selection into editorInfo.extras.
 */
package ui.input;

import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.util.Preconditions;

/**
 * 工具类
 */
public final class EditorInfoUtils {
    public static String[] EMPTY_STRINGS = new String[0];

    /**
     * Kept in its own class so the API 30 method is referenced only from branches guarded by
     * SDK_INT >= R.
     */
    public static class Api30Impl {
        // API 30 及以上直接交给系统处理
        public static void setSurroundingSubTextApi30(
                EditorInfo editorInfo,
                CharSequence text,
                int surroundingTextCodePointsInSubText) {
            editorInfo.setInitialSurroundingSubText(text, surroundingTextCodePointsInSubText);
        }
    }

    // 是否为密码格式
    public static boolean isPasswordInputType(int inputType) {
        // Masking keeps only the class and variation bits, so flags don't affect the match; for
        // example, a text password with TYPE_TEXT_FLAG_MULTI_LINE added still counts as a
        // password.
        final int variation =
                inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return variation  == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }


    /**
     * Sets the MIME types which are supported for committing content.
     *
     * @param editorInfo {@link EditorInfo} to be updated. Must not be {@code null}.
     * @param mimeTypes  MIME types.
     */
    public static void setContentMimeTypes(EditorInfo editorInfo,
                                           @Nullable String[] mimeTypes) {
        // Assigned as given, and null is accepted.
        editorInfo.contentMimeTypes = mimeTypes;
    }

    /**
     * Sets the text surrounding the current selection.
     *
     * @param editorInfo {@link EditorInfo} to be updated. Must not be {@code null}.
     * @param text       {@link CharSequence} of the text around the cursor. Must not be {@code null}.
     */
    public static void setSurroundingText(@NonNull EditorInfo editorInfo,
                                           @NonNull CharSequence text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The text is taken to start at position 0 of the editor's content.
            Api30Impl.setSurroundingSubTextApi30(editorInfo, text, 0);
        } else {
            setSurroundingTextWithOffset(editorInfo, text, 0);
        }
    }

    // 设置创建的EditorInfo的文本的偏移量
    public static void setSurroundingTextWithOffset(@NonNull EditorInfo editorInfo,
                                                    @NonNull CharSequence text, int offset) {
        Preconditions.checkNotNull(text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Api30Impl.setSurroundingSubTextApi30(editorInfo, text, offset);
        } else {
            // Orders the selection so that selStart <= selEnd, then shifts both by offset. For
            // example, initialSelStart 120, initialSelEnd 100 and offset 90 give selStart 10 and
            // selEnd 30.
            int selStart = editorInfo.initialSelStart > editorInfo.initialSelEnd
            ? editorInfo.initialSelEnd - offset
                    : editorInfo.initialSelStart - offset;
            int selEnd = editorInfo.initialSelStart > editorInfo.initialSelEnd
            ? editorInfo.initialSelStart - offset
                    : editorInfo.initialSelEnd - offset;
            int textLength = text.length();
            if (offset < 0 || selStart < 0 || selEnd > textLength) {
                // A negative offset, or a selection reaching outside the text, stores null text
                // with selection 0,0.
                putSurroundingTextExtras(editorInfo, null, 0, 0);
            } else if (isPasswordInputType(editorInfo.inputType)) {
                // Null is set here instead of empty string
                putSurroundingTextExtras(editorInfo, null, 0, 0);
            } else if (textLength <= 2048) {
                // Up to 2048 chars, the whole text is kept with the shifted selection.
                putSurroundingTextExtras(editorInfo, text, selStart, selEnd);
            } else { // text length is > 2048
                trimSurroundingText(editorInfo, text, selStart, selEnd);
            }
        }
    }

    public static void putSurroundingTextExtras(@NonNull EditorInfo editorInfo,
                                                 @Nullable CharSequence substring, int selStart, int selEnd) {
        // Creates extras only if missing, so entries already there are kept.
        editorInfo.extras = editorInfo.extras == null ? new Bundle() : editorInfo.extras;
        // null text stays null; other text is copied into a new SpannableStringBuilder before
        // being stored.
        SpannableStringBuilder surroundingText = substring != null
                ? new SpannableStringBuilder(substring) : null;
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT",
                surroundingText);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selStart);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selEnd);
    }

    public static void trimSurroundingText(@NonNull EditorInfo editorInfo,
                                            @NonNull CharSequence text, int selStart, int selEnd) {
        int selectionLength = selEnd - selStart;
        // A selection over 1024 chars is left out (subSelectionLength 0), and only the text around
        // it is kept.
        int subSelectionLength = selectionLength > 1024
                ? 0 : selectionLength;
        // The first estimate gives the text before the cursor up to 80% of the 2048 budget left
        // after the selection.
        int amountOfCharsBeforeCursor =
                Math.min(selStart, (int) (0.8 * (2048
                        - subSelectionLength)));
            int amountOfCharsAfterCursor = Math.min(text.length() - selEnd,
                    2048 - subSelectionLength
                            - amountOfCharsBeforeCursor);
            int remainingChars = 2048 - subSelectionLength
                    - amountOfCharsAfterCursor;
        // The before-cursor share is recomputed using any room the after part left unused. For
        // length 3000 and a cursor at 2990, before starts at 1638 and after gets 10, so remaining
        // is 2038 and before grows to 2038.
        amountOfCharsBeforeCursor = Math.min(selStart, remainingChars);

        int startIndex = selStart - amountOfCharsBeforeCursor;
        // A low surrogate at the start means its high half was cut off, so the start moves one
        // char forward.
        if (isSurrogateAt(text, startIndex, 0)) {
            ++startIndex;
            --amountOfCharsBeforeCursor;
        }
        // A high surrogate as the last kept char would be split from its low half, so it is
        // dropped.
        if (isSurrogateAt(text, selEnd + amountOfCharsAfterCursor - 1, 1)) {
            --amountOfCharsAfterCursor;
        }
        CharSequence output;
        // True only when the selection was left out; the text before and after it is then joined,
        // and the new selection collapses to a cursor at the join.
        boolean hasSelection = selectionLength != subSelectionLength;
            int totalLength = amountOfCharsBeforeCursor
                    + subSelectionLength + amountOfCharsAfterCursor;
            // if selection was greater than predetermined threshold, it is left out
            if (hasSelection) {
                CharSequence before = text.subSequence(startIndex,
                        startIndex + amountOfCharsBeforeCursor);
                CharSequence after = text.subSequence(selEnd,
                        selEnd + amountOfCharsAfterCursor);
                output = TextUtils.concat(before, after);
            } else {
                // For length 5000 and selection 3000..3010: before is 1630, after is 408 and the
                // start is 1370, so 2048 chars from 1370 are kept and the selection becomes
                // 1630..1640.
                output = text.subSequence(startIndex,
                        startIndex + totalLength);
            }
            // The selection is rebased so it counts from the first kept char.
            int newSelStart = 0 + amountOfCharsBeforeCursor;
            int newSelEnd = newSelStart + subSelectionLength;
        putSurroundingTextExtras(editorInfo, output, newSelStart, newSelEnd);
    }

    // 判断是否是代理字符：offset 为 0 时检查低代理项，为 1 时检查高代理项
    public static boolean isSurrogateAt(CharSequence cs, int index, int offset) {
        switch (offset) {
            case 0:
                return Character.isLowSurrogate(cs.charAt(index));
            case 1:
                return Character.isHighSurrogate(cs.charAt(index));
            default:
                return false;
        }
    }
}
