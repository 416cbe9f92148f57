/*
 * Static wrappers over Android UI calls: setting a drawable's layout direction, obtaining and
 * line-limiting StaticLayout builders, checking, explaining and requesting the POST_NOTIFICATIONS
 * permission for a NotallyActivity, reading the app's primary and secondary colors, setting
 * RecyclerView scroll indicators and fetching the UiModeManager. No state is kept between calls.
 */
package ui;

import android.Manifest;
import android.app.UiModeManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welvera.ygnote.R;
import com.welvera.ygnote.activities.NotallyActivity;

public abstract class UiHelpers {

    public static void setDrawableLayoutDirection(Drawable drawable, int layoutDirection) {
        drawable.setLayoutDirection(layoutDirection);
    }

    public static StaticLayout.Builder newStaticLayoutBuilder(CharSequence charSequence, int bufferEnd, TextPaint textPaint, int width) {
        // The start index is fixed at 0, so the layout always covers characters 0 up to bufferEnd,
        // exclusive.
        return StaticLayout.Builder.obtain(charSequence, 0, bufferEnd, textPaint, width);
    }

    public static boolean shouldShowPermissionRationale(NotallyActivity activity) {
        return activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
    }

    public static void requestNotificationPermission(NotallyActivity activity, String[] permissions) {
        // The result returns to the activity's onRequestPermissionsResult with request code 32,
        // which the handler there must match.
        activity.requestPermissions(permissions, 32);
    }

    public static int checkNotificationPermission(NotallyActivity activity) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
        return activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS);
    }

    public static int getPrimaryColor(Context context) {
        return context.getColor(R.color.primary);
    }

    public static int getSecondaryColor(Context context) {
        return context.getColor(R.color.secondary);
    }

    public static void showVerticalScrollIndicators(RecyclerView recyclerView) {
        // setScrollIndicators replaces the whole indicator set, so this call and
        // showTopScrollIndicator overwrite each other.
        recyclerView.setScrollIndicators(View.SCROLL_INDICATOR_TOP | View.SCROLL_INDICATOR_BOTTOM);
    }

    public static void limitMaxLines(StaticLayout.Builder builder, int maxLines) {
        builder.setMaxLines(maxLines);
    }

    public static Object getUiModeManager(Context context) {
        // The manager comes back as Object, so callers must cast it to UiModeManager.
        return context.getSystemService(UiModeManager.class);
    }

    public static void showTopScrollIndicator(RecyclerView recyclerView) {
        recyclerView.setScrollIndicators(View.SCROLL_INDICATOR_TOP);
    }
}
