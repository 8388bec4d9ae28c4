package com.quasaza.patriarch;

/** Binding variable ids, as the bindings and screens use them. */
public class BR {
    /**
     * An id of 0 stands for all variables at once. Each id must stay distinct.
     */
    public static final int _all = 0;
    public static final int toolbarViewModel = 1;
    public static final int adapter = 2;
    public static final int viewModel = 3;
}
