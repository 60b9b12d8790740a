package com.fenvirio.model;

/**
 * Data of a bill-create answer; no field of it is read.
 */
public class BillCreateData {
}
