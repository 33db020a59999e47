package app.home.rv

// The names the folder and breadcrumb continuations give the app.filebrowser adapters.
typealias MainBreadcrumbsItemRecyclerViewAdapter = app.filebrowser.FileListAdapter
typealias MainBreadcrumbsDocumentFileItemRecyclerViewAdapter = app.filebrowser.BreadcrumbAdapter
typealias MainDocumentFileItemRecyclerViewAdapter = app.filebrowser.DocumentFileAdapter
