/*
 * Plain holder for a Long id, a language, a name and a type string, each with an unchecked getter
 * and setter. Because id is boxed, a new object has a null id until it is set.
 */
package com.valvoro.db.publicDB.model;

/**
 * A named resource of one type in one language.
 */
public class FishResource {

    private Long id;
    private String language;
    private String name;
    private String type;

    public FishResource() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
