package com.cydavio.syrjys.club.bean;

import java.io.Serializable;

/**
 * The answer to a follow or unfollow.
 */
public class KnowledgelistBean implements Serializable {

}
