/*
 * Holds the five strings of one share; the empty constructor leaves all of them null, and after
 * construction only filePath can be changed, since it is the one field with a setter.
 */
package cn.sharesdk.onekeyshare;

/**
 * What one share sends: a link card (title, text, image URL, page URL) or, when filePath is set,
 * a local picture.
 */
public class Share {
    private String title;
    private String text;
    private String imageUrl;
    private String contentUrl;
    private String filePath;

    public Share() {
    }

    public Share(String title, String text, String imageUrl, String contentUrl, String filePath) {
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.contentUrl = contentUrl;
        this.filePath = filePath;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Lets a share built as a link card gain a local picture later; a null argument clears the
     * path again.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        // Lists all five fields by name, printing null for any that were never set.
        return "Share{title=" + title + ", text=" + text + ", imageUrl=" + imageUrl
                + ", contentUrl=" + contentUrl + ", filePath=" + filePath + "}";
    }
}
