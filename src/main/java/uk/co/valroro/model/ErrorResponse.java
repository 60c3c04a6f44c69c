package uk.co.valroro.model;

import com.google.gson.internal.LinkedTreeMap;

/**
 * The error body of a refused request: error codes keyed by the field they concern.
 */
public class ErrorResponse {

    public LinkedTreeMap<String, String> errors;

    public LinkedTreeMap<String, String> getErrors() {
        return errors;
    }

    @Override
    public String toString() {
        return "ErrorResponse{" + errors + "}";
    }
}
