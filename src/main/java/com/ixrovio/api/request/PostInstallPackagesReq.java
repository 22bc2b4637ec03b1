/*
 * Installed-packages request; adds nothing, and the shared fields stay null.
 */
package com.ixrovio.api.request;

public class PostInstallPackagesReq extends BaseReq {
}
