/*
 * Static wrappers over Android and java.nio calls: creating a directory, moving a file, building
 * the notification channel for update notifications, tagging notification builders with that
 * channel, queuing scheduler jobs with work items, setting a configuration's color mode and
 * configuring TextView auto-sizing and font variations. The only shared value is the update
 * channel id, which links createUpdateChannel to setUpdateChannelId.
 */
package platform;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public abstract class PlatformHelpers {

    /**
     * Both createUpdateChannel and setUpdateChannelId read this id, so a notification tagged by
     * setUpdateChannelId posts to the channel that createUpdateChannel builds.
     */
    private static final String UPDATE_CHANNEL_ID = "com.example.fileUpdates";

    public static void createDirectory(Path path, FileAttribute<?>[] attributes) throws IOException {
        Files.createDirectory(path, attributes);
    }

    public static NotificationChannel createUpdateChannel() {
        return new NotificationChannel(UPDATE_CHANNEL_ID, "Backups and Images", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static JobWorkItem newJobWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static void setUpdateChannelId(Notification.Builder builder) {
        builder.setChannelId(UPDATE_CHANNEL_ID);
    }

    public static void enqueueJob(JobScheduler scheduler, JobInfo info, JobWorkItem item) {
        scheduler.enqueue(info, item);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    /**
     * COMPLEX_UNIT_PX makes the minimum, maximum and granularity raw pixel values, not sp or dp.
     */
    public static void setAutoSizeUniform(TextView title, int minTextSize, int maxTextSize, int granularityTextSize) {
        title.setAutoSizeTextTypeUniformWithConfiguration(
                minTextSize, maxTextSize, granularityTextSize, TypedValue.COMPLEX_UNIT_PX
        );
    }

    public static void setFontVariation(TextView textView, String variationSettings) {
        textView.setFontVariationSettings(variationSettings);
    }

    /**
     * The preset sizes are also read as pixels.
     */
    public static void setAutoSizePresets(TextView title, int[] presets) {
        title.setAutoSizeTextTypeUniformWithPresetSizes(presets, TypedValue.COMPLEX_UNIT_PX);
    }

    /**
     * Unlike createDirectory, this method declares no IOException, so callers get a move failure
     * unchecked.
     */
    public static void moveFile(Path path, Path newPath, CopyOption[] options) {
        try {
            Files.move(path, newPath, options);
        } catch (IOException e) {
            // The original IOException object is thrown as is; the throw keyword here only tells
            // Java that the method cannot continue past this line.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no check runs and the checked exception leaves
        // without being wrapped.
        throw (T) thrown;
    }
}
