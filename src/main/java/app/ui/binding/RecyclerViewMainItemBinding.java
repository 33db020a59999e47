/*
 * Inflates one row of the main list and resolves its image, check mark and text views into final
 * fields. The static inflate method checks each required id in turn, throws naming the first
 * missing one, and otherwise builds the binding. Getters at the end expose four of the fields, and
 * the root, under other names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sollatec.betterfileexplorer.R;

import g.b_2;

/**
 * Fields are set once in the constructor, so a binding refers to the views of one inflated row for
 * its whole life.
 */
public final class RecyclerViewMainItemBinding {
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout imageLayout;
    public final ImageView checkImage;
    public final ImageView subImage;
    public final ImageView titleImage;
    public final TextView dividerText;
    public final TextView modifiedText;
    public final TextView subText;
    public final TextView titleText;

    /**
     * The parameter imageViewSub is stored in the subImage field. The constructor performs no null
     * checks.
     */
    public RecyclerViewMainItemBinding(ConstraintLayout rootLayout, ConstraintLayout imageLayout, ImageView checkImage, ImageView imageViewSub, ImageView titleImage, TextView dividerText, TextView modifiedText, TextView subText, TextView titleText) {
        this.rootLayout = rootLayout;
        this.imageLayout = imageLayout;
        this.checkImage = checkImage;
        this.subImage = imageViewSub;
        this.titleImage = titleImage;
        this.dividerText = dividerText;
        this.modifiedText = modifiedText;
        this.subText = subText;
        this.titleText = titleText;
    }

    /**
     * viewGroup may be null only when attachToParent is false. With true, the row is added to
     * viewGroup before any lookup runs.
     */
    public static RecyclerViewMainItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.recycler_view_main_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // id is set before each lookup so that the throw below names the first id whose result was
        // null. The check order is image_rv_image_layout, the three image_rv_main images, then the
        // four text views.
        int id = R.id.image_rv_image_layout;
        // A non-null result of the wrong class fails this cast with ClassCastException, not with
        // the missing-view message.
        ConstraintLayout imageLayout = (ConstraintLayout) b_2.g(inflate, R.id.image_rv_image_layout);
        if (imageLayout != null) {
            id = R.id.image_rv_main_check;
            ImageView checkImage = (ImageView) b_2.g(inflate, R.id.image_rv_main_check);
            if (checkImage != null) {
                id = R.id.image_rv_main_sub;
                ImageView imageViewSub = (ImageView) b_2.g(inflate, R.id.image_rv_main_sub);
                if (imageViewSub != null) {
                    id = R.id.image_rv_main_title;
                    ImageView titleImage = (ImageView) b_2.g(inflate, R.id.image_rv_main_title);
                    if (titleImage != null) {
                        id = R.id.text_view_rv_main_divider;
                        TextView dividerText = (TextView) b_2.g(inflate, R.id.text_view_rv_main_divider);
                        if (dividerText != null) {
                            id = R.id.text_view_rv_main_modified;
                            TextView modifiedText = (TextView) b_2.g(inflate, R.id.text_view_rv_main_modified);
                            if (modifiedText != null) {
                                id = R.id.text_view_rv_main_sub_1;
                                // The id here is text_view_rv_main_sub_1, and it is stored as
                                // subText.
                                TextView subText = (TextView) b_2.g(inflate, R.id.text_view_rv_main_sub_1);
                                if (subText != null) {
                                    id = R.id.text_view_rv_main_title;
                                    TextView titleText = (TextView) b_2.g(inflate, R.id.text_view_rv_main_title);
                                    if (titleText != null) {
                                        // The root is cast to ConstraintLayout only on success,
                                        // after every lookup. If the root element is of another
                                        // type, ClassCastException comes from this line.
                                        return new RecyclerViewMainItemBinding((ConstraintLayout) inflate, imageLayout, checkImage, imageViewSub, titleImage, dividerText, modifiedText, subText, titleText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if every view but text_view_rv_main_title resolves, id holds
        // R.id.text_view_rv_main_title and the message carries its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    /** The names the adapters use for these views (as a generated binding names them). */
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * This returns the same reference as titleImage, with no lookup or copy.
     */
    public ImageView getImageRvMainTitle() {
        return titleImage;
    }

    /**
     * This returns subImage, which came from the image_rv_main_sub lookup.
     */
    public ImageView getImageRvMainSub() {
        return subImage;
    }

    /**
     * This returns checkImage, from the image_rv_main_check lookup.
     */
    public ImageView getImageRvMainCheck() {
        return checkImage;
    }

    /**
     * This returns titleText, from text_view_rv_main_title. No getter is given for the divider,
     * modified or sub texts.
     */
    public TextView getTextViewRvMainTitle() {
        return titleText;
    }
}
