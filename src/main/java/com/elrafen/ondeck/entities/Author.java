/*
 * A FilterOption for an author, created empty or from an id and name.
 */
package com.elrafen.ondeck.entities;

public class Author extends FilterOption{

    public Author(){
        super();
    }

    public Author(int authorId, String authorName){
        super();
        setName(authorName);
        setId(authorId);
    }
}
