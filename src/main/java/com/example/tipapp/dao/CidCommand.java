/*
 * Parses the reply list; each item is a CidCommandData, and data is null when absent.
 */
package com.example.tipapp.dao;

import java.util.List;

/**
 * Answer of api/app/articlecomlist_second: the replies to one comment.
 */
public class CidCommand extends Common {

    private List<CidCommandData> data;

    public List<CidCommandData> getData() {
        return data;
    }
}
