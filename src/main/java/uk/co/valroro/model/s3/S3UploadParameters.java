package uk.co.valroro.model.s3;

/**
 * Temporary credentials and target for uploading a file straight to S3.
 */
public class S3UploadParameters {

    /**
     * The address of the S3 service to upload to, e.g. https://s3.eu-west-1.amazonaws.com; the
     * object goes to endpoint/bucket/key.
     */
    public String endpoint;
    public String bucket;
    public String region;
    public String accessKeyId;
    public String secretAccessKey;
    public String sessionToken;
}
