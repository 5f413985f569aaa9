package app.earn.taskbuudy.BUD_Async.BUD_Model;

/**
 * The body of every API reply: one field holding the BUD_AESCipher-encrypted JSON of the reply
 * model.
 */
public class BUD_ApisResponse {

    private String encrypt;

    public String getEncrypt() {
        return encrypt;
    }
}
