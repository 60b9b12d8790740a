/*
 * Contract for payload entities that wrap themselves into an Action carrying the given type
 * string.
 */
package com.valvoro.androidFlux.actions;

public interface IActionEntityBuilder {

    Action buildWithType(String type);
}
