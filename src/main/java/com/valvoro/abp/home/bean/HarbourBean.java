package com.valvoro.abp.home.bean;

/**
 * Answer of getHarbourListV2 (harbour list). No caller reads its content.
 */
public class HarbourBean {
}
