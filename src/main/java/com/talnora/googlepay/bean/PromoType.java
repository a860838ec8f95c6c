/*
 * Has one constant, inapp, whose lowercase name matches the game's value.
 */
package com.talnora.googlepay.bean;

/**
 * Kind of Google promo-code purchase to check or consume; the game names it in its "type" value.
 */
public enum PromoType {
    inapp
}
