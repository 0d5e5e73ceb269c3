package com.evvatix.mihaibao.model;

/**
 * Raw body of /2/payment/complete-checkout. No member is read: a plain class, so CustomRequest
 * hands it to onSuccess without a status check.
 */
public class CompleteCheckout {
}
