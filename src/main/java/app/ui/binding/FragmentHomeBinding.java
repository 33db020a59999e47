/*
 * Inflates the home screen layout and turns its tree into one object with typed, ready-to-use
 * references to its menus, action buttons, lists and selection controls. The static inflate method
 * is the only place that resolves views. It inflates the layout without attaching it, optionally
 * adds it to the parent, and then checks a fixed chain of ids one after another. If every id
 * resolves, it hands all the views to the constructor in order. If one does not, it stops at that
 * first missing id and throws an exception naming it. The fields are final and set once, so each
 * binding stays tied to the single tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sollatec.betterfileexplorer.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;

import g.b_2;

/**
 * The constructor only copies references and does no lookup or null check of its own. A binding
 * built directly, rather than through inflate, therefore carries whatever values it was given,
 * nulls included.
 */
public final class FragmentHomeBinding {
    /**
     * This is the top view of the inflated layout, not a child found by id. inflate casts it to
     * ConstraintLayout, so the layout's root element has to be a ConstraintLayout or that cast
     * fails with ClassCastException.
     */
    public final ConstraintLayout rootLayout;
    /**
     * Resolved from the id bottom_menu_main_normal, and checked right after bottom_menu_main,
     * which must also be present even though no field keeps it.
     */
    public final ConstraintLayout normalMenu;
    /**
     * Resolved from bottom_menu_main_select. It is the third lookup in the chain, so it is only
     * reached when the two menu ids before it were found.
     */
    public final ConstraintLayout selectMenu;
    /**
     * Resolved from fragment_home_pull_refresh. The cast in inflate requires the view at that id
     * to be a SwipeRefreshLayout.
     */
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Resolved from imageViewAdd. It is typed AppCompatImageView, so the layout element must be
     * that class or a subclass of it.
     */
    public final AppCompatImageView addImage;
    /**
     * Holds the wrapper found at imageViewCopyLayout, not the icon at imageViewCopy. Both ids have
     * to exist for inflate to succeed.
     */
    public final LinearLayout copyLayout;
    /**
     * Resolved from imageViewCutLayout, the wrapper. Its icon, imageViewCut, is checked just
     * before it.
     */
    public final LinearLayout cutLayout;
    /**
     * Resolved from imageViewDeleteLayout, after imageViewDelete has been checked.
     */
    public final LinearLayout deleteLayout;
    /**
     * Resolved from imageViewFilter. Unlike the copy, cut, delete, more and rename actions, the
     * filter keeps its icon view rather than a wrapper.
     */
    public final AppCompatImageView filterImage;
    /**
     * Resolved from imageViewFilterIndicator, which is checked directly after imageViewFilter.
     */
    public final AppCompatImageView filterIndicator;
    /**
     * Resolved from imageViewMoreLayout, the wrapper, with imageViewMore checked before it.
     */
    public final LinearLayout moreLayout;
    /**
     * Resolved from imageViewRenameLayout, the wrapper, with imageViewRename checked before it.
     */
    public final LinearLayout renameLayout;
    /**
     * Resolved from imageViewSearch. Like the add and filter buttons, it is the image view itself.
     */
    public final AppCompatImageView searchImage;
    /**
     * Resolved from main_chip_group, so that id must name a Material ChipGroup.
     */
    public final ChipGroup mainChipGroup;
    /**
     * Resolved from recycler_view_breadcrumbs. It shares the RecyclerView type with mainRecycler,
     * so swapping the two in the constructor call would still compile.
     */
    public final RecyclerView breadcrumbsRecycler;
    /**
     * Resolved from recycler_view_main, which is looked up directly after the breadcrumbs list.
     */
    public final RecyclerView mainRecycler;
    /**
     * Resolved from select_all_button_layout. The field name and the id differ, so search by id
     * when matching this field to the layout.
     */
    public final LinearLayout selectAllLayout;
    /**
     * Resolved from select_cancel_button_layout, which is checked after the separator at
     * select_button_separator.
     */
    public final LinearLayout selectCancelLayout;
    /**
     * Resolved from select_interval_button_layout.
     */
    public final LinearLayout selectIntervalLayout;
    /**
     * Resolved from select_layout as a MaterialCardView. It is a different view from the
     * ConstraintLayout at linearLayoutSelect, even though the names are alike.
     */
    public final MaterialCardView selectLayout;
    /**
     * Resolved from textViewSelectAll.
     */
    public final TextView selectAllText;
    /**
     * Resolved from textViewSelectCount. In inflate the local holding it is named
     * selectItemCountText.
     */
    public final TextView selectCountText;

    /**
     * The parameters follow the lookup order in inflate, and inflate passes its locals by
     * position. Adding or moving a view therefore means changing this list and that call together.
     * Many neighbouring parameters share a type, such as the LinearLayout wrappers and the
     * TextViews, so a swapped pair would still compile and silently bind the wrong view.
     */
    public FragmentHomeBinding(ConstraintLayout rootLayout,
                               ConstraintLayout mainMenu, ConstraintLayout normalMenu,
                               ConstraintLayout selectMenu, View divider, View divider2,
                               ConstraintLayout rootLayout2, SwipeRefreshLayout refreshLayout, Guideline guideline,
                               AppCompatImageView addImage, AppCompatImageView copyImage,
                               LinearLayout copyLayout, AppCompatImageView cutImage, LinearLayout cutLayout,
                               AppCompatImageView deleteImage, LinearLayout deleteLayout,
                               AppCompatImageView filterImage, AppCompatImageView filterIndicator, AppCompatImageView moreImage,
                               LinearLayout moreLayout, AppCompatImageView renameImage, LinearLayout renameLayout,
                               AppCompatImageView searchImage, ImageView selectAllImage,
                               ImageView selectCancelImage, ImageView selectIntervalImage,
                               ConstraintLayout selectLinearLayout, ChipGroup mainChipGroup, RecyclerView breadcrumbsRecycler,
                               RecyclerView mainRecycler,
                               LinearLayout selectAllLayout, View separator,
                               LinearLayout selectCancelLayout,
                               LinearLayout selectIntervalLayout, MaterialCardView selectLayout, TextView selectAllText, TextView selectCancelText,
                               TextView selectCountText, TextView selectIntervalText) {
        // Assignments are plain reference copies with no null checks. Non-null values are only
        // assured when the call comes from inflate, which rejects each null lookup before it gets
        // here.
        this.rootLayout = rootLayout;
        this.normalMenu = normalMenu;
        this.selectMenu = selectMenu;
        this.refreshLayout = refreshLayout;
        this.addImage = addImage;
        this.copyLayout = copyLayout;
        this.cutLayout = cutLayout;
        this.deleteLayout = deleteLayout;
        this.filterImage = filterImage;
        this.filterIndicator = filterIndicator;
        this.moreLayout = moreLayout;
        this.renameLayout = renameLayout;
        this.searchImage = searchImage;
        this.mainChipGroup = mainChipGroup;
        this.breadcrumbsRecycler = breadcrumbsRecycler;
        this.mainRecycler = mainRecycler;
        this.selectAllLayout = selectAllLayout;
        this.selectCancelLayout = selectCancelLayout;
        this.selectIntervalLayout = selectIntervalLayout;
        this.selectLayout = selectLayout;
        this.selectAllText = selectAllText;
        this.selectCountText = selectCountText;
    }

    /**
     * Returns a binding whose lookups all came back non-null, or throws NullPointerException for
     * the first required id that did not. viewGroup may be null only when attachToParent is false,
     * because the true branch calls addView on it.
     */
    public static FragmentHomeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with attachToRoot false lets the inflater build layout params from the
        // parent while leaving the view detached. It also makes inflate return the new view itself
        // rather than the parent, which is what the lookups below and the root cast expect.
        View inflate = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        // Attaching happens before any lookup. With attachToParent true, a missing-view exception
        // is therefore thrown while the new view is already a child of viewGroup.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // id always holds the id of the lookup currently in progress, and it is updated before
        // each call. When a check fails, control falls out of every nested block to the throw at
        // the end, and that throw reports this value. For example, if bottom_menu_main is found
        // but bottom_menu_main_normal is not, id equals R.id.bottom_menu_main_normal at the throw.
        int id = R.id.bottom_menu_main;
        // Each step casts the b_2.g result to the type the binding declares, and a null result
        // skips the rest of the chain. A view that exists but has another type fails the cast with
        // ClassCastException instead of the missing-view error.
        ConstraintLayout mainMenu = (ConstraintLayout) b_2.g(inflate, R.id.bottom_menu_main);
        if (mainMenu != null) {
            id = R.id.bottom_menu_main_normal;
            ConstraintLayout normalMenu = (ConstraintLayout) b_2.g(inflate, R.id.bottom_menu_main_normal);
            if (normalMenu != null) {
                id = R.id.bottom_menu_main_select;
                ConstraintLayout selectMenu = (ConstraintLayout) b_2.g(inflate, R.id.bottom_menu_main_select);
                if (selectMenu != null) {
                    id = R.id.divider;
                    // The dividers are only checked for presence and kept as plain View, so any
                    // view class at these ids passes.
                    View divider = b_2.g(inflate, R.id.divider);
                    if (divider != null) {
                        id = R.id.divider1;
                        View divider1 = b_2.g(inflate, R.id.divider1);
                        if (divider1 != null) {
                            // The root cast uses no lookup and does not change id. If the inflated
                            // root is not a ConstraintLayout, it throws ClassCastException here,
                            // after the five menu and divider checks have passed.
                            ConstraintLayout rootLayout = (ConstraintLayout) inflate;
                            id = R.id.fragment_home_pull_refresh;
                            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) b_2.g(inflate, R.id.fragment_home_pull_refresh);
                            if (swipeRefreshLayout != null) {
                                id = R.id.guideline;
                                // A Guideline has to be present at guideline, even though no field
                                // keeps it.
                                Guideline guideline = (Guideline) b_2.g(inflate, R.id.guideline);
                                if (guideline != null) {
                                    id = R.id.imageViewAdd;
                                    AppCompatImageView addImageView = (AppCompatImageView) b_2.g(inflate, R.id.imageViewAdd);
                                    if (addImageView != null) {
                                        id = R.id.imageViewCopy;
                                        AppCompatImageView copyImageView = (AppCompatImageView) b_2.g(inflate, R.id.imageViewCopy);
                                        if (copyImageView != null) {
                                            // Each action has two ids, the icon and its wrapper,
                                            // and both must resolve. The icon is checked first, so
                                            // a layout missing both reports imageViewCopy rather
                                            // than imageViewCopyLayout.
                                            id = R.id.imageViewCopyLayout;
                                            LinearLayout copyLayout = (LinearLayout) b_2.g(inflate, R.id.imageViewCopyLayout);
                                            if (copyLayout != null) {
                                                id = R.id.imageViewCut;
                                                AppCompatImageView cutImageView = (AppCompatImageView) b_2.g(inflate, R.id.imageViewCut);
                                                if (cutImageView != null) {
                                                    id = R.id.imageViewCutLayout;
                                                    LinearLayout cutLayout = (LinearLayout) b_2.g(inflate, R.id.imageViewCutLayout);
                                                    if (cutLayout != null) {
                                                        id = R.id.imageViewDelete;
                                                        AppCompatImageView deleteImageView = (AppCompatImageView) b_2.g(inflate, R.id.imageViewDelete);
                                                        if (deleteImageView != null) {
                                                            id = R.id.imageViewDeleteLayout;
                                                            LinearLayout deleteLayout = (LinearLayout) b_2.g(inflate, R.id.imageViewDeleteLayout);
                                                            if (deleteLayout != null) {
                                                                id = R.id.imageViewFilter;
                                                                AppCompatImageView filterImageView = (AppCompatImageView) b_2.g(inflate, R.id.imageViewFilter);
                                                                if (filterImageView != null) {
                                                                    id = R.id.imageViewFilterIndicator;
                                                                    // The filter indicator is checked between the filter
                                                                    // icon and the more icon. Reordering these blocks
                                                                    // changes which id a failure reports when several
                                                                    // are missing.
                                                                    AppCompatImageView filterIndicator = (AppCompatImageView) b_2.g(inflate, R.id.imageViewFilterIndicator);
                                                                    if (filterIndicator != null) {
                                                                        id = R.id.imageViewMore;
                                                                        AppCompatImageView moreImageView = (AppCompatImageView) b_2.g(inflate, R.id.imageViewMore);
                                                                        if (moreImageView != null) {
                                                                            id = R.id.imageViewMoreLayout;
                                                                            LinearLayout moreLayout = (LinearLayout) b_2.g(inflate, R.id.imageViewMoreLayout);
                                                                            if (moreLayout != null) {
                                                                                id = R.id.imageViewRename;
                                                                                AppCompatImageView renameImageView = (AppCompatImageView) b_2.g(inflate, R.id.imageViewRename);
                                                                                if (renameImageView != null) {
                                                                                    id = R.id.imageViewRenameLayout;
                                                                                    LinearLayout renameLayout = (LinearLayout) b_2.g(inflate, R.id.imageViewRenameLayout);
                                                                                    if (renameLayout != null) {
                                                                                        id = R.id.imageViewSearch;
                                                                                        AppCompatImageView searchImageView = (AppCompatImageView) b_2.g(inflate, R.id.imageViewSearch);
                                                                                        if (searchImageView != null) {
                                                                                            id = R.id.imageViewSelectAll;
                                                                                            // The three select icons are typed as plain
                                                                                            // ImageView rather than AppCompatImageView, so these
                                                                                            // casts accept any ImageView subclass.
                                                                                            ImageView selectAllImageView = (ImageView) b_2.g(inflate, R.id.imageViewSelectAll);
                                                                                            if (selectAllImageView != null) {
                                                                                                id = R.id.imageViewSelectCancel;
                                                                                                ImageView selectCancelImage = (ImageView) b_2.g(inflate, R.id.imageViewSelectCancel);
                                                                                                if (selectCancelImage != null) {
                                                                                                    id = R.id.imageViewSelectInterval;
                                                                                                    ImageView selectIntervalImage = (ImageView) b_2.g(inflate, R.id.imageViewSelectInterval);
                                                                                                    if (selectIntervalImage != null) {
                                                                                                        id = R.id.linearLayoutSelect;
                                                                                                        // linearLayoutSelect is cast to ConstraintLayout
                                                                                                        // despite its name. The cast follows the declared
                                                                                                        // type, not the id.
                                                                                                        ConstraintLayout linearLayoutSelect = (ConstraintLayout) b_2.g(inflate, R.id.linearLayoutSelect);
                                                                                                        if (linearLayoutSelect != null) {
                                                                                                            id = R.id.main_chip_group;
                                                                                                            ChipGroup mainChipGroup = (ChipGroup) b_2.g(inflate, R.id.main_chip_group);
                                                                                                            if (mainChipGroup != null) {
                                                                                                                id = R.id.recycler_view_breadcrumbs;
                                                                                                                RecyclerView breadcrumbsRecycler = (RecyclerView) b_2.g(inflate, R.id.recycler_view_breadcrumbs);
                                                                                                                if (breadcrumbsRecycler != null) {
                                                                                                                    id = R.id.recycler_view_main;
                                                                                                                    RecyclerView mainRecycler = (RecyclerView) b_2.g(inflate, R.id.recycler_view_main);
                                                                                                                    if (mainRecycler != null) {
                                                                                                                        id = R.id.select_all_button_layout;
                                                                                                                        LinearLayout selectAllButtonLayout = (LinearLayout) b_2.g(inflate, R.id.select_all_button_layout);
                                                                                                                        if (selectAllButtonLayout != null) {
                                                                                                                            id = R.id.select_button_separator;
                                                                                                                            // The separator at select_button_separator is only
                                                                                                                            // checked for presence, as a plain View, between the
                                                                                                                            // select-all and select-cancel wrappers.
                                                                                                                            View separator = b_2.g(inflate, R.id.select_button_separator);
                                                                                                                            if (separator != null) {
                                                                                                                                id = R.id.select_cancel_button_layout;
                                                                                                                                LinearLayout selectCancelButtonLayout = (LinearLayout) b_2.g(inflate, R.id.select_cancel_button_layout);
                                                                                                                                if (selectCancelButtonLayout != null) {
                                                                                                                                    id = R.id.select_interval_button_layout;
                                                                                                                                    LinearLayout selectIntervalButtonLayout = (LinearLayout) b_2.g(inflate, R.id.select_interval_button_layout);
                                                                                                                                    if (selectIntervalButtonLayout != null) {
                                                                                                                                        id = R.id.select_layout;
                                                                                                                                        MaterialCardView selectLayout = (MaterialCardView) b_2.g(inflate, R.id.select_layout);
                                                                                                                                        if (selectLayout != null) {
                                                                                                                                            id = R.id.textViewSelectAll;
                                                                                                                                            TextView selectAllText = (TextView) b_2.g(inflate, R.id.textViewSelectAll);
                                                                                                                                            if (selectAllText != null) {
                                                                                                                                                id = R.id.textViewSelectCancel;
                                                                                                                                                // The cancel and interval texts must resolve like
                                                                                                                                                // the others, and their ids are checked in
                                                                                                                                                // alphabetical order: cancel, count, interval.
                                                                                                                                                TextView textViewSelectCancel = (TextView) b_2.g(inflate, R.id.textViewSelectCancel);
                                                                                                                                                if (textViewSelectCancel != null) {
                                                                                                                                                    id = R.id.textViewSelectCount;
                                                                                                                                                    TextView selectItemCountText = (TextView) b_2.g(inflate, R.id.textViewSelectCount);
                                                                                                                                                    if (selectItemCountText != null) {
                                                                                                                                                        id = R.id.textViewSelectInterval;
                                                                                                                                                        TextView selectIntervalText = (TextView) b_2.g(inflate, R.id.textViewSelectInterval);
                                                                                                                                                        if (selectIntervalText != null) {
                                                                                                                                                            // Reached only after all 37 lookups return non-null.
                                                                                                                                                            // The inflated root is passed as both the first and
                                                                                                                                                            // the seventh argument, making the 39 arguments line
                                                                                                                                                            // up with the constructor's declared order.
                                                                                                                                                            return new FragmentHomeBinding(rootLayout, mainMenu, normalMenu, selectMenu, divider, divider1, rootLayout, swipeRefreshLayout, guideline, addImageView, copyImageView, copyLayout, cutImageView, cutLayout, deleteImageView, deleteLayout, filterImageView, filterIndicator, moreImageView, moreLayout, renameImageView, renameLayout, searchImageView, selectAllImageView, selectCancelImage, selectIntervalImage, linearLayoutSelect, mainChipGroup, breadcrumbsRecycler, mainRecycler, selectAllButtonLayout, separator, selectCancelButtonLayout, selectIntervalButtonLayout, selectLayout, selectAllText, textViewSelectCancel, selectItemCountText, selectIntervalText);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a check failed, since the success path returns from the innermost
        // block. getResourceName turns the int id into its package:type/entry form for the
        // message, and it throws Resources.NotFoundException if the id does not exist in the app's
        // resources.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
