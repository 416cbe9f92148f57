/*
 * Runs one formatting command from the editor's text-selection menu. It reads TakeNote's editor
 * and orders the selection bounds. It then either adds one span over the selection through
 * applySpan or strips the style spans around it, and finally finishes the action mode so the menu
 * closes.
 */
package app.ui;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.style.CharacterStyle;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.view.ActionMode;
import android.view.MenuItem;
import android.widget.EditText;

import app.utils.AppUtilsKt;

import com.welvera.ygnote.activities.TakeNote;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Applies formatting action index (0 bold, 1 link, 2 italic, 3 monospace, 4 strikethrough,
 * 5 clear formatting) to the editor's selection, then ends the action mode.
 */
public final class MenuClickListener implements Function1<MenuItem, Unit> {

    public final TakeNote activity;
    public final ActionMode mode;
    /**
     * index chooses the command, and any value above 4 clears formatting.
     */
    public final int index;

    public MenuClickListener(TakeNote activity, ActionMode mode, int index) {
        this.activity = activity;
        this.mode = mode;
        this.index = index;
    }

    @Override
    public Unit invoke(MenuItem menuItem) {
        EditText editor = activity.getBinding().editor;
        Editable text = editor.getText();
        // A selection made backwards has its start after its end.
        int start = Math.min(editor.getSelectionStart(), editor.getSelectionEnd());
        int end = Math.max(editor.getSelectionStart(), editor.getSelectionEnd());
        switch (index) {
            case 0:
                AppUtilsKt.applySpan(text, new StyleSpan(Typeface.BOLD), start, end);
                break;
            case 1:
                // Like createStyledText, the link's URL is the linked text itself.
                AppUtilsKt.applySpan(text, new URLSpan(text.subSequence(start, end).toString()), start, end);
                break;
            case 2:
                AppUtilsKt.applySpan(text, new StyleSpan(Typeface.ITALIC), start, end);
                break;
            case 3:
                AppUtilsKt.applySpan(text, new TypefaceSpan("monospace"), start, end);
                break;
            case 4:
                AppUtilsKt.applySpan(text, new StrikethroughSpan(), start, end);
                break;
            default:
                // Removes every style span touching the selection, also outside of it.
                for (Class<? extends CharacterStyle> kind : new Class[]{StyleSpan.class, URLSpan.class,
                        TypefaceSpan.class, StrikethroughSpan.class}) {
                    // The four kinds listed are the classes that cases 0 to 4 add, so clearing
                    // undoes each of them.
                    for (CharacterStyle span : text.getSpans(start, end, kind)) {
                        text.removeSpan(span);
                    }
                }
        }
        // Finishing the mode closes the selection menu after every command, clearing included.
        mode.finish();
        return Unit.INSTANCE;
    }
}
