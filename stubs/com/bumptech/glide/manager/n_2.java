// Stands for Glide's RequestManagerTreeNode (its getDescendants is not used, so none is declared).
package com.bumptech.glide.manager;

public interface n_2 {
}
