package app.mapping

/**
 * The name RepositoryTask and SourceContentFetcher give the rows-to-models collector: DataMapper
 * (kind 8 live channels, 10 movies, 15 series, 23 watch progress without the nearly finished).
 */
typealias MappingCollector = app.di.DataMapper
