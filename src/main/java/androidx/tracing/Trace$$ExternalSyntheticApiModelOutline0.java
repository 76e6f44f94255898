/*
 * Static helpers that each either build one platform builder or request object, or forward a
 * RecyclerView or ViewPager2 call that saves styled attribute data. The class holds no state, so
 * its methods are independent and can be called in any order.
 */
package androidx.tracing;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.WebSourceParams;
import android.adservices.topics.GetTopicsRequest;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.TracingConfig;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    /**
     * Returns a new builder on every call and caches nothing, so each caller configures its own
     * deletion request.
     */
    public static /* synthetic */ DeletionRequest.Builder newDeletionRequestBuilder() {
        return new DeletionRequest.Builder();
    }

    /**
     * Passes the URI unchanged to the builder constructor; any checking, including of null,
     * happens in the platform class.
     */
    public static /* synthetic */ WebSourceParams.Builder newWebSourceParamsBuilder(Uri uri) {
        return new WebSourceParams.Builder(uri);
    }

    public static /* synthetic */ GetTopicsRequest.Builder newGetTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    /**
     * The flags value is handed to the trigger constructor unchanged.
     */
    public static /* synthetic */ JobInfo.TriggerContentUri newTriggerContentUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    public static /* synthetic */ TracingConfig.Builder newTracingConfigBuilder() {
        return new TracingConfig.Builder();
    }

    // Intentionally empty.
    public static /* synthetic */ void noOp() {
    }

    // Intentionally empty.
    public static /* synthetic */ void noOp1() {
    }

    // Intentionally empty.
    public static /* synthetic */ void noOp2() {
    }

    // Intentionally empty.
    public static /* synthetic */ void noOp3() {
    }

    /**
     * Forwards all six attribute arguments to the view in the same order and returns nothing.
     */
    public static /* synthetic */ void saveRecyclerViewAttributeData(RecyclerView recyclerView, Context context, int[] styleable, AttributeSet attrs, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        recyclerView.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, defStyleAttr, defStyleRes);
    }

    /**
     * Does the same forwarding as the RecyclerView helper, for a ViewPager2.
     */
    public static /* synthetic */ void saveViewPager2AttributeData(ViewPager2 viewPager2, Context context, int[] styleable, AttributeSet attrs, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        viewPager2.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, defStyleAttr, defStyleRes);
    }
}
