package com.fenvirio.model;

/**
 * The fishing template the server saved from a fish model.
 */
public class FishModelSaveDataModel {
}
