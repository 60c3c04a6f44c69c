package uk.co.valroro.api;

/**
 * The email confirmation part of the legacy Retrofit 1 API.
 */
public interface EmailConfirmationApi {
}
