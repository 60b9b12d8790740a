/*
 * Carries no data; posting it only signals that login has succeeded.
 */
package com.valvoro.event;

public class LoginSuccessEvent {

    public LoginSuccessEvent(){}
}
