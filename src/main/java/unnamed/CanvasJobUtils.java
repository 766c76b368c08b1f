/*
 * Static one-line wrappers over platform calls: reading a Color's alpha, creating and enqueuing a
 * JobScheduler work item, and clipping a Canvas outside a rectangle.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

public abstract class CanvasJobUtils {

    public static float getAlphaComponent(Color color) {
        // For an sRGB color the components are red, green, blue and alpha, so index 3 is alpha as
        // a float from 0 to 1.
        return color.getComponent(3);
    }

    public static JobWorkItem newJobWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static void enqueueWork(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem jobWorkItem) {
        jobScheduler.enqueue(jobInfo, jobWorkItem);
    }

    public static void clipOutRect(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }
}
