/*
 * Inflates the splash layout once and looks up its Start button, progress bar, banner container
 * and ad label, keeping them in final fields so callers need no repeated lookups. The constructor
 * is private, so inflate is the only way to get an instance, and getRoot returns the root view for
 * the activity to attach.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvetra.latestmehndidesigns.R;

/** View binding for activity_splash.xml, as the Android build would generate it. */
public final class ActivitySplashBinding {
    private final ConstraintLayout rootView;
    public final Button start;
    public final ProgressBar loading;
    public final FrameLayout adaptiveBannerContainer;
    public final TextView adLabel;

    private ActivitySplashBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.start = rootView.findViewById(R.id.start);
        this.loading = rootView.findViewById(R.id.loading);
        this.adaptiveBannerContainer = rootView.findViewById(R.id.adaptive_banner_container);
        this.adLabel = rootView.findViewById(R.id.ad_label);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        // The layout's root must be a ConstraintLayout or this cast throws; with a null parent and
        // attach false the view comes back detached, so the caller has to attach getRoot() itself.
        return new ActivitySplashBinding((ConstraintLayout) inflater.inflate(R.layout.activity_splash, null, false));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
