/*
 * Binds one grid cell of the main list. Its fields are untyped so that one class can hold either
 * the grid item's views or a second set of views. variant records which constructor built the
 * object. inflate always produces variant 0 by checking each required id and throwing for the
 * first missing one. The typed getters cast the untyped fields back for adapters.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sollatec.betterfileexplorer.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.lb.auto_fit_textview.AutoResizeTextView;

import g.b_2;

/**
 * The four Object fields take their concrete type from the constructor used. Casting them is only
 * certain when variant is known.
 */
public final class RecyclerViewMainItemGridBinding {
    // 0 when built from the grid item layout, 1 when built through the second constructor
    public final int variant;
    /**
     * The root ConstraintLayout is typed directly because both constructors supply one.
     */
    public final ConstraintLayout rootLayout;
    public final ImageView checkImage;
    /**
     * This holds a ConstraintLayout when variant is 0 and a ProgressBar when variant is 1.
     */
    public final Object imageLayout;
    /**
     * This holds an ImageView when variant is 0 and a MaterialCardView when variant is 1.
     */
    public final Object subImage;
    public final Object titleImage;
    /**
     * This holds a TextView when variant is 0 and a MaterialTextView when variant is 1.
     */
    public final Object titleText;

    /**
     * The arguments are stored as given, with no null checks.
     */
    public RecyclerViewMainItemGridBinding(ConstraintLayout constraintLayout, ImageView checkImage, ConstraintLayout imageLayout, ImageView subImage, ImageView titleImage, TextView titleText) {
        this.variant = 0;
        this.rootLayout = constraintLayout;
        this.checkImage = checkImage;
        this.imageLayout = imageLayout;
        this.subImage = subImage;
        this.titleImage = titleImage;
        this.titleText = titleText;
    }

    /**
     * viewGroup must be non-null when attachToParent is true.
     */
    public static RecyclerViewMainItemGridBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.recycler_view_main_item_grid, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // The lookup order is check, image layout, sub image, title image, then title text. id
        // always names the step in progress, so the throw reports the first missing id.
        int id = R.id.image_rv_main_check;
        ImageView checkImage = (ImageView) b_2.g(inflate, R.id.image_rv_main_check);
        if (checkImage != null) {
            id = R.id.image_rv_main_layout;
            ConstraintLayout imageLayout = (ConstraintLayout) b_2.g(inflate, R.id.image_rv_main_layout);
            if (imageLayout != null) {
                id = R.id.image_rv_main_sub;
                ImageView subImage = (ImageView) b_2.g(inflate, R.id.image_rv_main_sub);
                if (subImage != null) {
                    id = R.id.image_rv_main_title;
                    ImageView titleImage = (ImageView) b_2.g(inflate, R.id.image_rv_main_title);
                    if (titleImage != null) {
                        id = R.id.text_view_rv_main_title;
                        TextView titleText = (TextView) b_2.g(inflate, R.id.text_view_rv_main_title);
                        if (titleText != null) {
                            // The inflated root is cast to ConstraintLayout here, on success only.
                            // This constructor sets variant to 0.
                            return new RecyclerViewMainItemGridBinding((ConstraintLayout) inflate, checkImage, imageLayout, subImage, titleImage, titleText);
                        }
                    }
                }
            }
        }
        // For example, if image_rv_main_layout is missing, the chain stops at the second check and
        // the message names that id.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    /**
     * Both branches return rootLayout, so the result does not depend on variant.
     */
    public ConstraintLayout getRoot() {
        switch (variant) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

    /**
     * Same field order as the first constructor, but with a different type in each untyped slot.
     */
    public RecyclerViewMainItemGridBinding(ConstraintLayout constraintLayout, ImageView checkImage, ProgressBar progressBar, MaterialCardView materialCardView, AutoResizeTextView autoResizeTextView, MaterialTextView materialTextView) {
        this.variant = 1;
        this.rootLayout = constraintLayout;
        this.checkImage = checkImage;
        this.imageLayout = progressBar;
        this.subImage = materialCardView;
        this.titleImage = autoResizeTextView;
        this.titleText = materialTextView;
    }

    /** The grid item's views under the names the adapters use (variant 0). */
    public ImageView getImageRvMainTitle() {
        // The cast holds for variant 0, where the first constructor took titleImage as an
        // ImageView.
        return (ImageView) titleImage;
    }

    public ImageView getImageRvMainSub() {
        // On a variant 1 binding this field holds a MaterialCardView, which is not an ImageView,
        // so the cast throws ClassCastException.
        return (ImageView) subImage;
    }

    public ImageView getImageRvMainCheck() {
        // checkImage is typed ImageView in both constructors, so no cast is needed.
        return checkImage;
    }

    public TextView getTextViewRvMainTitle() {
        // MaterialTextView extends TextView, so this cast succeeds for both variants.
        return (TextView) titleText;
    }
}
