package com.mivorio.dev230101.app310734;

/**
 * Asks the receiver to open the content at a list position.
 */
public interface OnIndexItemClickListener {

    void openContentAt(int position);
}
