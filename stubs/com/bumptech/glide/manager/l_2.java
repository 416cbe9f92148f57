// Stands for Glide's SupportRequestManagerFragment.
package com.bumptech.glide.manager;

public class l_2 extends SupportRequestManagerFragment {
}
