/*
 * Serializable type with no fields or methods of its own.
 */
package com.valvoro.abp.setting.model;

import java.io.Serializable;

public class CityListBean implements Serializable {
}
