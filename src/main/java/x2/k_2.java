package x2;

import com.bumptech.glide.manager.RequestManagerTreeNode;

/** Glide's RequestManagerTreeNode under the name R8 gave it. */
public interface k_2 extends RequestManagerTreeNode {
}
