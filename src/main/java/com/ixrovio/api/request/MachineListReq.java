/*
 * Machine-list request; no fields of its own, and the shared fields are unset.
 */
package com.ixrovio.api.request;

public class MachineListReq extends BaseReq {
}
