package com.cydavio.syrjys;

/**
 * One option row; the literal "null" marks the placeholder.
 */
public class AnswerData {
    public AnswerData(String content) {
        this.content = content;
    }

    public String content;
}
