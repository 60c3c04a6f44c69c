package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.s3.S3UploadParameters;

/**
 * Asks the server where and how to upload a file: the parameters of one S3 upload.
 */
public class RetrieveUploadParametersService extends UncachedService<S3UploadParameters, Void> {

    public DiscipleApi discipleApi;

    @Override
    public S3UploadParameters doWork(Void nothing) {
        return discipleApi.retrieveUploadParameters("");
    }
}
