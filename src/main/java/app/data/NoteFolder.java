/*
 * Three-constant enum whose ordinals are 0 NOTES, 1 DELETED, 2 ARCHIVED.
 */
package app.data;

public enum NoteFolder { NOTES, DELETED, ARCHIVED }
