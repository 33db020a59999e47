package app.filebrowser

// The names callers give this package's adapters and view holders.
typealias MainOTGItemRecyclerViewAdapter = FileListAdapter2
typealias MainDocumentFileItemRecyclerViewAdapter = DocumentFileAdapter
typealias FileViewHolder = FileListAdapter.FileViewHolder
typealias BreadcrumbViewHolder = BreadcrumbAdapter.BreadcrumbViewHolder
