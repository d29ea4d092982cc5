/*
 * Stand-in for the geetolsdk library (com.gtdev5.geetolsdk.mylibrary), which no registry serves:
 * the user's VIP state (no member is used).
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

public class Vip {
}
