package db

typealias NoteDao = app.db.NoteDao
