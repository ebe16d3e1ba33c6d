package org.dratenor.datatester.tests;

/**
 * The answer of an ExternalBooleanTest, with a comment on it.
 */
public class CommentedBooleanResponse {

    private boolean response;
    private String comment;

    public CommentedBooleanResponse(boolean response, String comment) {
        this.response = response;
        this.comment = comment;
    }

    public boolean getResponse() {
        return response;
    }

    public String getComment() {
        return comment;
    }
}
