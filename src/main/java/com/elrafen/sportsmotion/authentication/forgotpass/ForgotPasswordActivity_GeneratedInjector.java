/*
 * Declares the single method through which a ForgotPasswordActivity instance receives injected
 * dependencies.
 */
package com.elrafen.sportsmotion.authentication.forgotpass;

public interface ForgotPasswordActivity_GeneratedInjector {
  void injectForgotPasswordActivity(ForgotPasswordActivity forgotPasswordActivity);
}
