package app.di2;

/**
 * Fixes Callback's type argument to Exception and adds no members.
 */
public class ErrorCallback extends Callback<Exception> {}
