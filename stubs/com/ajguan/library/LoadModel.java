// Stand-in for EasyRefreshLayout (com.ajguan.library.LoadModel), a library no registry serves: how the layout loads
// more. Only the constant the app uses; NONE switches loading more off.
package com.ajguan.library;

public enum LoadModel {
    NONE
}
