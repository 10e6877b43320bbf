package service

/** The services [ServiceLocator] hands out. */
enum class ServiceType {
    SERVICE_SETTING,
    SERVICE_LOG
}
