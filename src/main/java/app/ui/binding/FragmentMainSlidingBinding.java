/*
 * Inflates the sliding main layout and resolves a chain of required child views, keeping the paste
 * and report controls and the pager in final fields. The static inflate method inflates without
 * attaching, optionally adds the view to the parent, and checks each id in a fixed order. Only
 * when all of them resolve does it call the constructor. Otherwise it throws with the resource
 * name of the first id that came back null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.sollatec.betterfileexplorer.R;

import g.b_2;

/**
 * The constructor copies references without checks, so only bindings returned by inflate are known
 * to hold non-null views.
 */
public final class FragmentMainSlidingBinding {
    public final ConstraintLayout rootLayout;
    public final LinearLayout cancelButtonLayout;
    /**
     * Resolved from linearLayoutPaste as a ConstraintLayout. pasteCard, by contrast, comes from
     * paste_layout, so the field names and the ids are crossed.
     */
    public final ConstraintLayout pasteLayout;
    public final LinearLayout pasteButtonLayout;
    /**
     * Resolved from paste_layout as a CardView, while reportCard comes from report_layout.
     */
    public final CardView pasteCard;
    public final CardView reportCard;
    /**
     * Resolved from viewpager_main_slider. It is the last id checked, so every other lookup must
     * succeed before it is reached.
     */
    public final ViewPager2 viewPager;

    /**
     * The parameters are positional and match the argument order in inflate. The root is passed
     * twice, at the first and fourth positions.
     */
    public FragmentMainSlidingBinding(ConstraintLayout rootLayout, LinearLayout cancelButtonLayout, LinearLayout cancelReportButtonLayout, ConstraintLayout rootLayout2, ImageView imageViewArrow, ImageView imageViewStar, ConstraintLayout pasteLayout, ConstraintLayout reportLayout, LinearLayout pasteButtonLayout, CardView pasteCard, CardView reportCard, LinearLayout screenShotLayout, LinearLayoutCompat layoutSkipButton, TextView textView, TextView textViewSkipButton, ViewPager2 viewPager2) {
        this.rootLayout = rootLayout;
        this.cancelButtonLayout = cancelButtonLayout;
        this.pasteLayout = pasteLayout;
        this.pasteButtonLayout = pasteButtonLayout;
        this.pasteCard = pasteCard;
        this.reportCard = reportCard;
        this.viewPager = viewPager2;
    }

    /**
     * viewGroup must be non-null whenever attachToParent is true, because addView is then called
     * on it.
     */
    public static FragmentMainSlidingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false returns the new view rather than the parent, so the
        // lookups and the ConstraintLayout cast act on the new layout. viewGroup still supplies
        // its layout params.
        View inflate = layoutInflater.inflate(R.layout.fragment_main_slidin, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // id tracks the lookup in progress, so the final throw names the first missing view. For
        // example, if cancel_button_layout resolves but cancel_report_button_layout does not, the
        // message names cancel_report_button_layout.
        int id = R.id.cancel_button_layout;
        LinearLayout cancelButtonLayout = (LinearLayout) b_2.g(inflate, R.id.cancel_button_layout);
        if (cancelButtonLayout != null) {
            id = R.id.cancel_report_button_layout;
            LinearLayout cancelReportButtonLayout = (LinearLayout) b_2.g(inflate, R.id.cancel_report_button_layout);
            if (cancelReportButtonLayout != null) {
                // The root cast sits inside the chain and does not update id. A root of another
                // type throws ClassCastException after the two cancel wrappers have been found.
                ConstraintLayout rootLayout = (ConstraintLayout) inflate;
                id = R.id.imageView3;
                ImageView imageViewArrow = (ImageView) b_2.g(inflate, R.id.imageView3);
                if (imageViewArrow != null) {
                    id = R.id.imageView4;
                    ImageView imageViewStar = (ImageView) b_2.g(inflate, R.id.imageView4);
                    if (imageViewStar != null) {
                        id = R.id.linearLayoutPaste;
                        ConstraintLayout pasteLayout = (ConstraintLayout) b_2.g(inflate, R.id.linearLayoutPaste);
                        if (pasteLayout != null) {
                            id = R.id.linearLayoutReport;
                            ConstraintLayout reportLayout = (ConstraintLayout) b_2.g(inflate, R.id.linearLayoutReport);
                            if (reportLayout != null) {
                                id = R.id.paste_button_layout;
                                LinearLayout pasteButtonLayout = (LinearLayout) b_2.g(inflate, R.id.paste_button_layout);
                                if (pasteButtonLayout != null) {
                                    id = R.id.paste_layout;
                                    CardView pasteCard = (CardView) b_2.g(inflate, R.id.paste_layout);
                                    if (pasteCard != null) {
                                        id = R.id.report_layout;
                                        CardView reportCard = (CardView) b_2.g(inflate, R.id.report_layout);
                                        if (reportCard != null) {
                                            id = R.id.screen_shot_layout;
                                            LinearLayout screenShotLayout = (LinearLayout) b_2.g(inflate, R.id.screen_shot_layout);
                                            if (screenShotLayout != null) {
                                                id = R.id.skip_screenshot_button_layout;
                                                // skip_screenshot_button_layout is cast to the
                                                // AndroidX LinearLayoutCompat, not the platform
                                                // LinearLayout used for the other button wrappers,
                                                // so the layout element must match that class.
                                                LinearLayoutCompat skipScreenshotButtonLayout = (LinearLayoutCompat) b_2.g(inflate, R.id.skip_screenshot_button_layout);
                                                if (skipScreenshotButtonLayout != null) {
                                                    id = R.id.textView3;
                                                    TextView textView3 = (TextView) b_2.g(inflate, R.id.textView3);
                                                    if (textView3 != null) {
                                                        id = R.id.textViewCancel;
                                                        // The view at textViewCancel is stored in a local
                                                        // named skipScreenshotText and passed in the
                                                        // constructor's textViewSkipButton position.
                                                        TextView skipScreenshotText = (TextView) b_2.g(inflate, R.id.textViewCancel);
                                                        if (skipScreenshotText != null) {
                                                            id = R.id.viewpager_main_slider;
                                                            ViewPager2 viewPager = (ViewPager2) b_2.g(inflate, R.id.viewpager_main_slider);
                                                            if (viewPager != null) {
                                                                // The root is passed for both rootLayout and
                                                                // rootLayout2, making the 16 arguments line up with
                                                                // the constructor's order.
                                                                return new FragmentMainSlidingBinding(rootLayout, cancelButtonLayout, cancelReportButtonLayout, rootLayout, imageViewArrow, imageViewStar, pasteLayout, reportLayout, pasteButtonLayout, pasteCard, reportCard, screenShotLayout, skipScreenshotButtonLayout, textView3, skipScreenshotText, viewPager);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a check failed. getResourceName throws Resources.NotFoundException for
        // an id that is not in the app's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
